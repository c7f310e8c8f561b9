package cyneto.mixes.fragments.home;

/**
 * Forwards the plays or downloads result to the fragment's shared handler.
 */
class PopularResultCallback implements com.b.a.b.g {
    final PopularFragment fragment;

    PopularResultCallback(PopularFragment fragment) {
        this.fragment = fragment;
    }

    public void handleResult(Exception e, com.google.a.e result) {
        fragment.handleResult(e, result);
    }

    @Override
    public void a(Exception e, Object result) {
        // A result that is not a com.google.a.e throws ClassCastException here.
        handleResult(e, (com.google.a.e) result);
    }
}

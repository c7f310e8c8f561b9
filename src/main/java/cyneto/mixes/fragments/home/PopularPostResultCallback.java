package cyneto.mixes.fragments.home;

import com.google.gson.JsonObject;

/**
 * Forwards the month request's result to the same shared handler as the paged requests.
 */
class PopularPostResultCallback implements com.b.a.b.g {
    final PopularFragment fragment;

    PopularPostResultCallback(PopularFragment fragment) {
        this.fragment = fragment;
    }

    public void handleResult(Exception e, JsonObject result) {
        fragment.handleResult(e, result);
    }

    @Override
    public void a(Exception e, Object result) {
        handleResult(e, (JsonObject) result);
    }
}

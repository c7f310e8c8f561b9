package cyneto.mixes.helpers;

import com.b.a.b.g;

final class ErrorIgnoringCallback implements g {
    @Override
    public void a(Exception e, Object o) {
        // The cast expects the result to be a String; null passes through.
        handleError(e, (String) o);
    }

    // The response and any error are ignored
    public void handleError(Exception e, String o) {
    }
}

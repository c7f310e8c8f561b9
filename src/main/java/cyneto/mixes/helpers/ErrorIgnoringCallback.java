package cyneto.mixes.helpers;

import com.koushikdutta.async.future.FutureCallback;

final class ErrorIgnoringCallback implements FutureCallback {
    @Override
    public void onCompleted(Exception e, Object o) {
        // The cast expects the result to be a String; null passes through.
        handleError(e, (String) o);
    }

    // The response and any error are ignored
    public void handleError(Exception e, String o) {
    }
}

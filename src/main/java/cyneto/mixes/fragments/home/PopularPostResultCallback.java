/*
 * Receives the completed month-range request and passes its exception and JsonObject result to
 * PopularFragment.handleResult, which does all of the list updating.
 */
package cyneto.mixes.fragments.home;

import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;

class PopularPostResultCallback implements FutureCallback {
    final PopularFragment fragment;

    PopularPostResultCallback(PopularFragment fragment) {
        this.fragment = fragment;
    }

    public void handleResult(Exception e, JsonObject result) {
        fragment.handleResult(e, result);
    }

    @Override
    public void onCompleted(Exception e, Object result) {
        handleResult(e, (JsonObject) result);
    }
}

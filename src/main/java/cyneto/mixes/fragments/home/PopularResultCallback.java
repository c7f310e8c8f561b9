/*
 * Receives the completed play- or download-sorted request and forwards its exception and
 * JsonObject result to PopularFragment.handleResult. It keeps no state apart from the fragment it
 * reports to.
 */
package cyneto.mixes.fragments.home;

import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;

class PopularResultCallback implements FutureCallback {
    final PopularFragment fragment;

    PopularResultCallback(PopularFragment fragment) {
        this.fragment = fragment;
    }

    public void handleResult(Exception e, JsonObject result) {
        fragment.handleResult(e, result);
    }

    @Override
    public void onCompleted(Exception e, Object result) {
        // A result that is not a JsonObject throws ClassCastException here.
        handleResult(e, (JsonObject) result);
    }
}

/*
 * Handles the JSON response to one page request made by PagedListFragment.loadPage(). On success,
 * each element of the results array becomes a Track added to the fragment's items, which are
 * cleared first unless the request was an append. A failure, or an empty array on a fresh load,
 * shows a snackbar whose try-again action reloads from the first page. Whatever the outcome, it
 * clears the loading and appending flags and swaps the progress bar back for the list, so the next
 * loadPage() call can run.
 */
package cyneto.mixes.fragments;

import android.support.design.widget.Snackbar;
import android.view.View;

import com.koushikdutta.async.future.FutureCallback;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import cyneto.mixes.R;
import cyneto.mixes.model.Track;

class PageLoadCallback implements FutureCallback {
    final PagedListFragment fragment;

    PageLoadCallback(final PagedListFragment fragment) {
        this.fragment = fragment;
    }

    public void handleResult(Exception e, JsonObject result) {
        if (e == null) {
            JsonArray jsonArray = result.getAsJsonArray("results");
            // An empty page during an append leaves items as they are and shows nothing, so
            // scrolling past the end just stops adding rows.
            if (jsonArray.size() > 0) {
                if (!fragment.appending) {
                    fragment.items.clear();
                }
                for (int i = 0; i < jsonArray.size(); i++) {
                    JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                    Track track = new Track(jsonObject);
                    fragment.items.add(track);
                }
                fragment.recyclerView.getAdapter().notifyDataSetChanged();
            } else {
                // The null checks skip the snackbar once the fragment has no activity or the
                // window is gone.
                if (!fragment.appending && fragment.getActivity() != null
                        && fragment.getActivity().getWindow() != null
                        && fragment.getActivity().getWindow().getDecorView() != null) {
                    Snackbar.make(
                            fragment.getActivity().getWindow().getDecorView().findViewById(android.R.id.content),
                            R.string.msg_empty_result,
                            Snackbar.LENGTH_LONG
                    ).setAction(
                            R.string.lbl_btn_try_again,
                            new RetryPageListener(this)
                    ).show();
                }
            }
        } else {
            if (fragment.getActivity() != null
                    && fragment.getActivity().getWindow() != null
                    && fragment.getActivity().getWindow().getDecorView() != null) {
                Snackbar.make(
                        fragment.getActivity().getWindow().getDecorView().findViewById(android.R.id.content),
                        R.string.msg_get_list_track_error,
                        Snackbar.LENGTH_LONG
                )
                        .setAction(
                                R.string.lbl_btn_try_again, new RetryLoadListener(this)
                        )
                        .show();
            }
        }
        fragment.loading = false;
        fragment.appending = false;
        fragment.progressBar.setVisibility(View.GONE);
        fragment.recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCompleted(Exception e, Object result) {
        handleResult(e, (JsonObject) result);
    }
}

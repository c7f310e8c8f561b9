/*
 * Abstract base for a list fragment that loads web-service results page by page with Ion. Each
 * request goes to the subclass's getUrl() and carries the app-id and REST-id headers from
 * WebServiceUrls. The loading flag lets only one request run at a time. PageLoadCallback fills
 * items and resets the flags. PagedScrollListener sets appending before it asks for the next page,
 * and reload() starts over from page zero.
 */
package cyneto.mixes.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import com.koushikdutta.ion.Ion;

import cyneto.mixes.R;
import cyneto.mixes.helpers.WebServiceUrls;

import java.util.ArrayList;

public abstract class PagedListFragment extends Fragment {
    protected ArrayList items;
    protected LinearLayoutManager layoutManager;
    protected RecyclerView recyclerView;
    protected ProgressBar progressBar;

    protected boolean loading = false;
    protected boolean appending = false;
    /**
     * Counts the requests already started. offset and limit are derived from it in loadPage().
     */
    protected int page = 0;
    protected int offset = 0;
    protected int limit = 30;

    public void reload() {
        page = 0;
        appending = false;
        loadPage();
    }

    protected abstract String getUrl();

    protected void loadPage() {
        if (getActivity() == null) {
            return;
        }
        Context context = getActivity().getBaseContext();
        if (context == null || loading) {
            return;
        }
        loading = true;
        // A fresh load hides the list behind the progress bar and scrolls to the top, while an
        // append keeps the list visible.
        if (!appending) {
            progressBar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            recyclerView.scrollToPosition(0);
        }
        // The first page holds 30 items, every following page 10.
        if (page == 0) {
            offset = 0;
            limit = 30;
        } else {
            limit = 10;
            // Example: page 1 gives offset 30, page 2 gives 40 and page 3 gives 50, each with a
            // limit of 10.
            offset = 30 + (page - 1) * 10;
        }
        page++;
        Ion.with(context)
                .load(getUrl())
                .setHeader(WebServiceUrls.getParseAppIdHeader(context), WebServiceUrls.getParseAppId(context))
                .setHeader(WebServiceUrls.getParseRestIdHeader(context), WebServiceUrls.getParseRestId(context))
                .asJsonObject()
                .setCallback(new PageLoadCallback(this));
    }

    /**
     * recyclerView must already be set, since the scroll listener is attached to it here.
     */
    protected void bindViews(View view) {
        recyclerView.setOnScrollListener(new PagedScrollListener(this));
        progressBar = (ProgressBar) view.findViewById(R.id.prgLoading);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        items = new ArrayList();
    }
}

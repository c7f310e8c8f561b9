/*
 * Lists the most recent tracks in a vertical RecyclerView, relying on PagedListFragment for
 * paging. getUrl builds each request from the inherited limit and offset. onCreateView sets up the
 * list, and onViewCreated binds the remaining views and then calls loadPage.
 */
package cyneto.mixes.fragments.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cyneto.mixes.R;
import cyneto.mixes.adapter.TrackAdapter;
import cyneto.mixes.fragments.PagedListFragment;
import cyneto.mixes.helpers.WebServiceUrls;

public class RecentFragment extends PagedListFragment {

    @Override
    protected String getUrl() {
        return WebServiceUrls.getRecentTracksUrl(getActivity(), limit, offset);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recent, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // TrackAdapter receives the inherited items list itself, so the tracks that loads add to
        // it are what the adapter shows.
        recyclerView.setAdapter(new TrackAdapter(items));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        // Loading starts only after bindViews, once every view that loading may touch has been
        // bound.
        loadPage();
    }
}

package cyneto.mixes.fragments;

import android.support.v7.widget.RecyclerView;

class PagedScrollListener extends RecyclerView.OnScrollListener {
    final PagedListFragment fragment;

    PagedScrollListener(final PagedListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int lastVisiblePosition = fragment.layoutManager.findLastVisibleItemPosition();
        int itemCount = fragment.layoutManager.getItemCount();

        // Asks for more only on a downward scroll when itemCount minus lastVisiblePosition is 3
        // or less, so a fling past that row still asks; loadPage ignores repeats while a
        // request is loading.
        if (itemCount - lastVisiblePosition <= 3 && dy > 0) {
            fragment.appending = true;
            fragment.loadPage();
        }
    }
}

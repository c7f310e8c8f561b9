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
        int firstVisibleItem = fragment.layoutManager.findLastVisibleItemPosition();
        int visibleItemCount = fragment.layoutManager.getItemCount();

        // Asks for more only on a downward scroll when visibleItemCount minus firstVisibleItem is
        // 3 or less, so a fling past that row still asks; loadPage ignores repeats while a
        // request is loading.
        if (visibleItemCount - firstVisibleItem <= 3 && dy > 0) {
            fragment.appending = true;
            fragment.loadPage();
        }
    }
}

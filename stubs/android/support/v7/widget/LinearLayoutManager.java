// Stand-in for the support library's LinearLayoutManager: rows one under another; tells the last
// row showing and the number of items.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int VERTICAL = 1;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    /** Rows one under another (VERTICAL) or side by side; the app never reverses them. */
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        this.orientation = orientation;
    }

    public int findLastVisibleItemPosition() {
        return recyclerView == null ? -1 : recyclerView.lastVisiblePosition();
    }

    public int getItemCount() {
        return recyclerView == null ? 0 : recyclerView.itemCount();
    }
}

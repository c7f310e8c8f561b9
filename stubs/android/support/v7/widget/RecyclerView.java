// Stand-in for the support library's RecyclerView (android.support.v7.widget.RecyclerView): a
// scrolling list that creates and binds a row per adapter item and reports its scrolls.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;

public class RecyclerView extends ScrollView {
    final LinearLayout rows;
    private final ArrayList<ViewHolder> holders = new ArrayList<ViewHolder>();
    private Adapter adapter;
    private OnScrollListener scrollListener;
    private boolean hasFixedSize;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** With a fixed size, a change of the items lays out only the rows, not this view. */
    public void setHasFixedSize(boolean hasFixedSize) {
        this.hasFixedSize = hasFixedSize;
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        layoutManager.recyclerView = this;
        rows.setOrientation(layoutManager.orientation);
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        adapter.recyclerView = this;
        rebind(0);
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    /** Scrolls so that the row at this position is at the top. */
    public void scrollToPosition(final int position) {
        if (position < rows.getChildCount()) {
            scrollTo(0, rows.getChildAt(position).getTop());
        }
    }

    @Override
    protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        super.onScrollChanged(left, top, oldLeft, oldTop);
        if (scrollListener != null) {
            scrollListener.onScrolled(this, left - oldLeft, top - oldTop);
        }
    }

    /** Position of the last row showing, or -1 when none is. */
    int lastVisiblePosition() {
        int bottom = getScrollY() + getHeight();
        int last = -1;
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (rows.getChildAt(i).getTop() < bottom) {
                last = i;
            }
        }
        return last;
    }

    int itemCount() {
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** Binds every row from this position on, creating or dropping rows to match the items. */
    void rebind(int from) {
        int count = itemCount();
        for (int i = from; i < count; i++) {
            if (i == holders.size()) {
                ViewHolder holder = adapter.onCreateViewHolder(rows, 0);
                holders.add(holder);
                rows.addView(holder.itemView);
            }
            ViewHolder holder = holders.get(i);
            holder.position = i;
            adapter.onBindViewHolder(holder, i);
        }
        while (holders.size() > count) {
            holders.remove(holders.size() - 1);
            rows.removeViewAt(rows.getChildCount() - 1);
        }
        if (hasFixedSize) {
            rows.requestLayout();
        } else {
            requestLayout();
        }
    }

    void removed(int position) {
        if (position < holders.size()) {
            holders.remove(position);
            rows.removeViewAt(position);
        }
        rebind(position);
    }

    /** Stand-in for RecyclerView.Adapter: the items' count, rows and binding. */
    public abstract static class Adapter {
        RecyclerView recyclerView;

        public abstract int getItemCount();

        public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(ViewHolder holder, int position);

        public void notifyDataSetChanged() {
            if (recyclerView != null) {
                recyclerView.rebind(0);
            }
        }

        public void notifyItemRemoved(int position) {
            if (recyclerView != null) {
                recyclerView.removed(position);
            }
        }
    }

    /** Stand-in for RecyclerView.ViewHolder: a row's view and its position. */
    public static class ViewHolder {
        public final View itemView;
        int position = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public int getAdapterPosition() {
            return position;
        }
    }

    /** Stand-in for RecyclerView.OnScrollListener. */
    public abstract static class OnScrollListener {
        /** The list scrolled by dx, dy pixels. */
        public abstract void onScrolled(RecyclerView recyclerView, int dx, int dy);
    }

    /** Stand-in for RecyclerView.LayoutManager: tells which rows show. */
    public static class LayoutManager {
        RecyclerView recyclerView;
        int orientation = LinearLayout.VERTICAL;
    }
}

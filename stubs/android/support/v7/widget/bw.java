// Stand-in for the support library's adapter under its short name (android.support.v7.widget.bw):
// the short members do the work, RecyclerView.Adapter's hand on to them.
package android.support.v7.widget;

import android.view.ViewGroup;

public abstract class bw extends RecyclerView.Adapter {
    /** Number of items. */
    public abstract int a();

    /** Creates a row. */
    public abstract cv a(ViewGroup parent, int viewType);

    /** Binds a row to its item. */
    public abstract void a(cv holder, int position);

    @Override
    public int getItemCount() {
        return a();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return a(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        a((cv) holder, position);
    }
}

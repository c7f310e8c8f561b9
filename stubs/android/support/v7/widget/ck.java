// Stand-in for the support library's scroll listener (android.support.v7.widget.ck).
package android.support.v7.widget;

public abstract class ck {
    /** The list scrolled by dx, dy pixels. */
    public abstract void a(RecyclerView recyclerView, int dx, int dy);
}

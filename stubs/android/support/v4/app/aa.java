// Stand-in for the support library's fragment pager adapter (android.support.v4.app.aa): the pages
// of a ViewPager, each a fragment run by the fragment manager.
package android.support.v4.app;

import android.view.View;
import android.view.ViewGroup;

public abstract class aa {
    private final t fragmentManager;

    public aa(t fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /** The fragment of a page. */
    public abstract Fragment a(int position);

    /** The number of pages. */
    public abstract int b();

    /** The title of a page. */
    public abstract CharSequence c(int position);

    /** Creates the page's fragment and returns its view, to be added to the pager. */
    public View instantiate(ViewGroup pager, int position) {
        return fragmentManager.add(a(position), pager, View.NO_ID);
    }
}

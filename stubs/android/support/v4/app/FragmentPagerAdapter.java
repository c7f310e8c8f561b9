// Stand-in for the support library's FragmentPagerAdapter: the pages of a ViewPager, each a
// fragment run by the fragment manager.
package android.support.v4.app;

import android.view.View;
import android.view.ViewGroup;

public abstract class FragmentPagerAdapter {
    private final FragmentManager fragmentManager;

    public FragmentPagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public abstract Fragment getItem(int position);

    public abstract int getCount();

    public abstract CharSequence getPageTitle(int position);

    /** Creates the page's fragment and returns its view, to be added to the pager. */
    public View instantiate(ViewGroup pager, int position) {
        return fragmentManager.add(getItem(position), pager, View.NO_ID);
    }
}

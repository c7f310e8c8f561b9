/*
 * Feeds MainActivity's ViewPager. It keeps the fragments in the activity's own fragments list and
 * the tab titles in a parallel list. addFragment appends to both lists together, so position n
 * gives both the fragment and the title of tab n.
 */
package cyneto.mixes.activities.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;

class MainPagerAdapter extends FragmentPagerAdapter {
    final MainActivity activity;
    /**
     * Holds resolved title strings, kept at the same index as the matching entry in
     * activity.fragments.
     */
    private ArrayList titles = new ArrayList();

    public MainPagerAdapter(MainActivity activity, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        // The fragment for a position is read from the activity's list, so the adapter always
        // shows whatever addFragment has added.
        return (Fragment) activity.fragments.get(position);
    }

    public void addFragment(Fragment fragment, int title) {
        activity.fragments.add(fragment);
        // The string resource id is resolved to text right away, so getPageTitle returns stored
        // text.
        titles.add(activity.getResources().getString(title));
    }

    @Override
    public int getCount() {
        // The tab count is the size of the activity's list, which stays in step with titles only
        // while addFragment is the sole way fragments are added.
        return activity.fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return (CharSequence) titles.get(position);
    }
}

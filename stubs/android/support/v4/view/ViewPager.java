// Stand-in for the support library's ViewPager (android.support.v4.view.ViewPager): shows one
// fragment page at a time, keeping the pages within the offscreen limit created.
package android.support.v4.view;

import android.content.Context;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;

public class ViewPager extends FrameLayout {
    private FragmentPagerAdapter adapter;
    private final ArrayList<View> pages = new ArrayList<View>();
    private final ArrayList<Runnable> pageListeners = new ArrayList<Runnable>();
    private int currentItem;
    private int offscreenPageLimit = 1;

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(FragmentPagerAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        pages.clear();
        currentItem = 0;
        populate();
    }

    public FragmentPagerAdapter getAdapter() {
        return adapter;
    }

    public void setOffscreenPageLimit(int limit) {
        offscreenPageLimit = Math.max(1, limit);
        populate();
    }

    public void setCurrentItem(int item) {
        // Unlike the library, this stub neither clamps the item into the page range nor ignores an
        // unchanged item, so listeners run on every call and an out-of-range item leaves every
        // page hidden.
        currentItem = item;
        populate();
        for (Runnable listener : pageListeners) {
            listener.run();
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Runs the listener whenever the current page changes. */
    public void addPageListener(Runnable listener) {
        pageListeners.add(listener);
    }

    private void populate() {
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        while (pages.size() < count) {
            pages.add(null);
        }
        for (int i = Math.max(0, currentItem - offscreenPageLimit);
             i <= Math.min(count - 1, currentItem + offscreenPageLimit); i++) {
            if (pages.get(i) == null) {
                View page = adapter.instantiate(this, i);
                pages.set(i, page);
                addView(page);
            }
        }
        for (int i = 0; i < pages.size(); i++) {
            if (pages.get(i) != null) {
                pages.get(i).setVisibility(i == currentItem ? VISIBLE : GONE);
            }
        }
    }
}

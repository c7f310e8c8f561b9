// Stand-in for the support library's TabLayout (android.support.design.widget.TabLayout): a row of
// tabs, one per pager page; tapping one shows that page, and the selected tab follows the pager.
package android.support.design.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TabLayout extends LinearLayout {
    public TabLayout(Context context) {
        super(context);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setupWithViewPager(final ViewPager viewPager) {
        removeAllViews();
        setOrientation(HORIZONTAL);
        for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
            final int position = i;
            // Unlike the library's TabLayout, each tab here is a plain text view with no selection
            // indicator, and only white text marks the selected one.
            TextView tab = new TextView(getContext());
            tab.setText(viewPager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        Runnable selectCurrent = new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < getChildCount(); i++) {
                    TextView tab = (TextView) getChildAt(i);
                    tab.setSelected(i == viewPager.getCurrentItem());
                    tab.setTextColor(tab.isSelected() ? Color.WHITE : Color.LTGRAY);
                }
            }
        };
        viewPager.addPageListener(selectCurrent);
        selectCurrent.run();
    }
}

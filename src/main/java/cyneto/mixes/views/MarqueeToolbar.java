/*
 * A Toolbar whose title scrolls as a marquee. Until an attempt succeeds, each setTitle override
 * first tries to obtain the private title TextView and switch it to an endless marquee. It then
 * sets the title and marks the TextView selected, because a TextView marquee only runs while the
 * view is selected or focused.
 */
package cyneto.mixes.views;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.lang.reflect.Field;

public class MarqueeToolbar extends Toolbar {
    /**
     * Becomes true after the first successful enableMarquee call, which stops any further
     * reflection attempts.
     */
    boolean marqueeEnabled;
    TextView titleView;

    public MarqueeToolbar(Context context) {
        super(context);
        marqueeEnabled = false;
    }

    public MarqueeToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        marqueeEnabled = false;
    }

    public MarqueeToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        marqueeEnabled = false;
    }

    /**
     * Reads Toolbar's private field "mTitleTextView" by reflection and casts it to the title
     * TextView. Returns false if the field is missing, inaccessible or still null.
     */
    private boolean enableMarquee() {
        boolean result;
        try {
            Field field = Toolbar.class.getDeclaredField("mTitleTextView");
            field.setAccessible(true);
            titleView = (TextView) field.get(this);
            titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            // A repeat limit of -1 makes the marquee repeat indefinitely.
            titleView.setMarqueeRepeatLimit(-1);
            result = true;
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            result = false;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            result = false;
        } catch (NullPointerException e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    public void startMarquee() {
        // Has no effect until a title view has been found, so calling it before any setTitle does
        // nothing.
        if (titleView != null) {
            titleView.setSelected(true);
        }
    }

    @Override
    public void setTitle(int resId) {
        // A failed attempt leaves marqueeEnabled false, so the next setTitle call tries again.
        if (!marqueeEnabled) {
            marqueeEnabled = enableMarquee();
        }
        super.setTitle(resId);
        startMarquee();
    }

    @Override
    public void setTitle(CharSequence title) {
        if (!marqueeEnabled) {
            marqueeEnabled = enableMarquee();
        }
        super.setTitle(title);
        startMarquee();
    }
}

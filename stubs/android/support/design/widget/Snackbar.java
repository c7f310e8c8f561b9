// Stand-in for the support library's Snackbar (android.support.design.widget.Snackbar): a bar with
// a message and an optional action at the bottom of the screen, hidden after its duration.
package android.support.design.widget;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Unlike the library's Snackbar, which prefers a CoordinatorLayout parent and slides in and out,
 * this stub adds the bar to the content frame with no animation.
 */
public class Snackbar {
    public static final int LENGTH_INDEFINITE = -2;
    public static final int LENGTH_SHORT = -1;
    public static final int LENGTH_LONG = 0;
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static Snackbar shown;

    private final ViewGroup parent;
    private final LinearLayout bar;
    private final int duration;
    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    private Snackbar(ViewGroup parent, CharSequence text, int duration) {
        this.parent = parent;
        this.duration = duration;
        bar = new LinearLayout(parent.getContext());
        bar.setBackgroundColor(Color.rgb(50, 50, 50));
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(24, 16, 24, 16);
        TextView message = new TextView(parent.getContext());
        message.setText(text);
        message.setTextColor(Color.WHITE);
        bar.addView(message, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    public static Snackbar make(View view, int resId, int duration) {
        return new Snackbar(findParent(view), view.getResources().getText(resId), duration);
    }

    /** The screen's content frame above the view, else its topmost parent. */
    private static ViewGroup findParent(View view) {
        ViewGroup fallback = view instanceof ViewGroup ? (ViewGroup) view : null;
        while (view != null) {
            if (view instanceof FrameLayout && view.getId() == android.R.id.content) {
                return (ViewGroup) view;
            }
            if (view instanceof ViewGroup) {
                fallback = (ViewGroup) view;
            }
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return fallback;
    }

    /** Adds an action button; a tap runs the listener, if any, and hides the bar. */
    public Snackbar setAction(int resId, final View.OnClickListener listener) {
        // The library hides its action when the listener is null; this stub still shows the
        // button, and a tap then only hides the bar.
        Button action = new Button(parent.getContext());
        action.setText(resId);
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dismiss();
            }
        });
        bar.addView(action);
        return this;
    }

    /** Shows the bar in place of any other one. */
    public void show() {
        if (shown != null) {
            shown.dismiss();
        }
        shown = this;
        parent.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        if (duration != LENGTH_INDEFINITE) {
            handler.postDelayed(hide, duration == LENGTH_SHORT ? 1500 : 2750);
        }
    }

    private void dismiss() {
        handler.removeCallbacks(hide);
        parent.removeView(bar);
        if (shown == this) {
            shown = null;
        }
    }
}

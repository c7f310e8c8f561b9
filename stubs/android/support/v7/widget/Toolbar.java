// Stand-in for the support library's Toolbar (android.support.v7.widget.Toolbar): the platform
// toolbar, whose title is shown by its own TextView, the declared field mTitleTextView.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class Toolbar extends android.widget.Toolbar {
    private TextView mTitleTextView;

    public Toolbar(Context context) {
        super(context);
        addTitleView(context);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTitleView(context);
    }

    public Toolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addTitleView(context);
    }

    private void addTitleView(Context context) {
        mTitleTextView = new TextView(context);
        mTitleTextView.setSingleLine(true);
        mTitleTextView.setTextColor(Color.WHITE);
        mTitleTextView.setTextSize(20);
        addView(mTitleTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_VERTICAL | Gravity.START));
    }

    @Override
    public void setTitle(CharSequence title) {
        mTitleTextView.setText(title);
        mTitleTextView.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
    }

    @Override
    public CharSequence getTitle() {
        // An empty title reads back as null here, while the support Toolbar's getTitle returns the
        // title just as it was set.
        return TextUtils.isEmpty(mTitleTextView.getText()) ? null : mTitleTextView.getText();
    }
}

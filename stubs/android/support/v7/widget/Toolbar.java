// Stand-in for the support library's Toolbar (android.support.v7.widget.Toolbar): the platform
// toolbar, whose title is shown by its own TextView, the declared field c.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class Toolbar extends android.widget.Toolbar {
    private TextView c;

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
        c = new TextView(context);
        c.setSingleLine(true);
        c.setTextColor(Color.WHITE);
        c.setTextSize(20);
        addView(c, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_VERTICAL | Gravity.START));
    }

    @Override
    public void setTitle(CharSequence title) {
        c.setText(title);
        c.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
    }

    @Override
    public CharSequence getTitle() {
        return TextUtils.isEmpty(c.getText()) ? null : c.getText();
    }
}

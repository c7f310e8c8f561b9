// Stand-in for the multi-selection library's row holder (com.a.a.a.h): a row that shows whether
// its tracker has it selected.
package com.a.a.a;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.cv;
import android.view.View;

public class h extends cv {
    public h(View itemView, b_2 tracker) {
        super(itemView);
        tracker.register(this);
    }

    /** The background that shows the selected and unselected states. */
    public void a(Drawable background) {
        itemView.setBackground(background);
    }
}

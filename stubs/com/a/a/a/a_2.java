// Stand-in for the multi-selection library's selection-mode callback (com.a.a.a.a_2): taps select
// rows of the tracker while the mode runs.
package com.a.a.a;

import android.view.Menu;
import android.view.MenuItem;

public abstract class a_2 {
    private final b_2 tracker;

    public a_2(b_2 tracker) {
        this.tracker = tracker;
    }

    /** The mode starts with nothing selected. */
    public boolean a(android.support.v7.d.a_2 mode, Menu menu) {
        tracker.a();
        tracker.setSelectable(true);
        return true;
    }

    public abstract boolean a(android.support.v7.d.a_2 mode, MenuItem item);

    /** The mode ends; the selection stays until cleared. */
    public void a(android.support.v7.d.a_2 mode) {
        tracker.setSelectable(false);
    }
}

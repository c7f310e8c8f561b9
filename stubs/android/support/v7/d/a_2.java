// Stand-in for the support library's action mode (android.support.v7.d.a_2): hands on to the
// platform action mode.
package android.support.v7.d;

import android.view.ActionMode;

public class a_2 {
    private final ActionMode mode;

    public a_2(ActionMode mode) {
        this.mode = mode;
    }

    /** Finishes the mode. */
    public void c() {
        mode.finish();
    }
}

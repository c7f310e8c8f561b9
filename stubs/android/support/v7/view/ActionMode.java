// Stand-in for the support library's ActionMode: hands on to the platform action mode.
package android.support.v7.view;

public class ActionMode {
    private final android.view.ActionMode mode;

    public ActionMode(android.view.ActionMode mode) {
        this.mode = mode;
    }

    public void finish() {
        mode.finish();
    }
}

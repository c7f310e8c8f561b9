// Stand-in for the support library's action bar (android.support.v7.app.a_2): hands on to the
// platform action bar of the toolbar that the activity set.
package android.support.v7.app;

import android.app.ActionBar;

public class a_2 {
    private static final int SHOW_LOGO = ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_USE_LOGO;
    private final ActionBar actionBar;

    a_2(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void a(CharSequence title) {
        actionBar.setTitle(title);
    }

    public void b(int titleRes) {
        actionBar.setTitle(titleRes);
    }

    public void a(int logoRes) {
        actionBar.setLogo(logoRes);
    }

    public void c(int upIndicatorRes) {
        actionBar.setHomeAsUpIndicator(upIndicatorRes);
    }

    /** Shows or hides the logo. */
    public void a(boolean showLogo) {
        actionBar.setDisplayOptions(showLogo ? SHOW_LOGO : 0, SHOW_LOGO);
    }

    public void b(boolean homeAsUp) {
        actionBar.setDisplayHomeAsUpEnabled(homeAsUp);
    }

    public void c(boolean showTitle) {
        actionBar.setDisplayShowTitleEnabled(showTitle);
    }

    public void b() {
        actionBar.show();
    }

    public void c() {
        actionBar.hide();
    }

    public boolean d() {
        return actionBar.isShowing();
    }
}

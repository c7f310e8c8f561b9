// Stand-in for the support library's ActionBar: hands on to the platform action bar of the toolbar
// that the activity set.
package android.support.v7.app;

public class ActionBar {
    private static final int SHOW_LOGO = android.app.ActionBar.DISPLAY_SHOW_HOME | android.app.ActionBar.DISPLAY_USE_LOGO;
    private final android.app.ActionBar actionBar;

    ActionBar(android.app.ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void setTitle(CharSequence title) {
        actionBar.setTitle(title);
    }

    public void setTitle(int titleRes) {
        actionBar.setTitle(titleRes);
    }

    public void setLogo(int logoRes) {
        actionBar.setLogo(logoRes);
    }

    public void setHomeAsUpIndicator(int upIndicatorRes) {
        actionBar.setHomeAsUpIndicator(upIndicatorRes);
    }

    /** Shows or hides the logo. */
    public void setDisplayUseLogoEnabled(boolean showLogo) {
        // The library changes only the use-logo option; this stub also switches show-home with it,
        // so false hides home too.
        actionBar.setDisplayOptions(showLogo ? SHOW_LOGO : 0, SHOW_LOGO);
    }

    public void setDisplayHomeAsUpEnabled(boolean homeAsUp) {
        actionBar.setDisplayHomeAsUpEnabled(homeAsUp);
    }

    public void setDisplayShowTitleEnabled(boolean showTitle) {
        actionBar.setDisplayShowTitleEnabled(showTitle);
    }

    public void show() {
        actionBar.show();
    }

    public void hide() {
        actionBar.hide();
    }

    public boolean isShowing() {
        return actionBar.isShowing();
    }
}

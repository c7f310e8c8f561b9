// Stand-in for the support library's activity base (android.support.v7.app.q): runs the app's own
// fragments, sets a toolbar as the action bar and starts selection (action) modes.
package android.support.v7.app;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.support.v4.app.t;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

public class q extends Activity {
    private final t fragmentManager = new t(this);

    public t f() {
        return fragmentManager;
    }

    /** The action bar of the toolbar set by a(Toolbar), or null before. */
    public a_2 g() {
        ActionBar actionBar = getActionBar();
        return actionBar == null ? null : new a_2(actionBar);
    }

    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /** Starts a selection mode whose menu and clicks go to the callback. */
    public android.support.v7.d.a_2 b(final com.a.a.a.a_2 callback) {
        ActionMode mode = startActionMode(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return callback.a(new android.support.v7.d.a_2(mode), menu);
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return callback.a(new android.support.v7.d.a_2(mode), item);
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
                callback.a(new android.support.v7.d.a_2(mode));
            }
        });
        return mode == null ? null : new android.support.v7.d.a_2(mode);
    }

    /** A layout's fragment tag becomes the view of a fragment run by f(). */
    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        if ("fragment".equals(name)) {
            return fragmentManager.inflate(parent, attrs);
        }
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    protected void onStart() {
        super.onStart();
        fragmentManager.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        fragmentManager.resume();
    }

    @Override
    protected void onStop() {
        fragmentManager.stop();
        super.onStop();
    }
}

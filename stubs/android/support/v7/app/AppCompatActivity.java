// Stand-in for the support library's AppCompatActivity: runs the app's own fragments, sets a
// toolbar as the action bar and starts selection (action) modes.
package android.support.v7.app;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.bignerdranch.android.multiselector.ModalMultiSelectorCallback;

public class AppCompatActivity extends FragmentActivity {
    private final FragmentManager fragmentManager = new FragmentManager(this);

    public FragmentManager getSupportFragmentManager() {
        return fragmentManager;
    }

    /** The action bar of the toolbar set by setSupportActionBar, or null before. */
    public ActionBar getSupportActionBar() {
        android.app.ActionBar actionBar = getActionBar();
        return actionBar == null ? null : new ActionBar(actionBar);
    }

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /** Starts a selection mode whose menu and clicks go to the callback. */
    public ActionMode startSupportActionMode(final ModalMultiSelectorCallback callback) {
        android.view.ActionMode mode = startActionMode(new android.view.ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(android.view.ActionMode mode, Menu menu) {
                return callback.onCreateActionMode(new ActionMode(mode), menu);
            }

            @Override
            public boolean onPrepareActionMode(android.view.ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(android.view.ActionMode mode, MenuItem item) {
                return callback.onActionItemClicked(new ActionMode(mode), item);
            }

            @Override
            public void onDestroyActionMode(android.view.ActionMode mode) {
                callback.onDestroyActionMode(new ActionMode(mode));
            }
        });
        return mode == null ? null : new ActionMode(mode);
    }

    /** A layout's fragment tag becomes the view of a fragment run by the fragment manager. */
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

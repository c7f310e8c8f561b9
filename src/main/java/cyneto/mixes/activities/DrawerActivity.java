package cyneto.mixes.activities;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import cyneto.mixes.R;
import cyneto.mixes.adapter.LeftMenuAdapter;
import cyneto.mixes.fragments.slidingmenu.RightMenuFragment;
import cyneto.mixes.model.event.PlaybackMessage;

public class DrawerActivity extends BaseActivity {

    // View
    protected DrawerLayout drawerLayout;
    protected ListView drawerList;

    // Fragment
    protected RightMenuFragment rightMenu;

    /**
     * END is the right drawer and START the left in left-to-right layouts. They swap in
     * right-to-left.
     */
    public void setRightDrawerOpen(boolean isOpen) {
        if (isOpen) {
            drawerLayout.openDrawer(Gravity.END);
        } else {
            drawerLayout.closeDrawer(Gravity.END);
        }
    }

    public void setLeftDrawerOpen(boolean isOpen) {
        if (isOpen) {
            drawerLayout.openDrawer(Gravity.START);
        } else {
            drawerLayout.closeDrawer(Gravity.START);
        }
    }

    /**
     * Must run after setContentView, with a layout holding drawer_layout, left_drawer and
     * right_drawer.
     */
    protected void setupDrawer() {
        // Init views
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerList = (ListView) findViewById(R.id.left_drawer);

        // Setup header list
        View headerLayout = LayoutInflater.from(this).inflate(R.layout.header_list_left_menu, null);
        // The header is not selectable and takes position 0, so adapter index i reaches the click
        // listener as i + 1.
        drawerList.addHeaderView(headerLayout, null, false);

        // Setup left adapter
        drawerList.setAdapter(new LeftMenuAdapter(this));

        // Get the right menu fragment
        rightMenu = (RightMenuFragment) getSupportFragmentManager().findFragmentById(R.id.right_drawer);

        // Set up item listener for left menu
        drawerList.setOnItemClickListener(new DrawerItemClickListener(this));
    }

    /**
     * Closes at most one drawer per call, right first. Returns true if one was closed, so the
     * caller can consume a back press.
     */
    protected boolean closeDrawersIfOpen() {
        // Close if right drawer opening
        if (drawerLayout.isDrawerOpen(Gravity.END)) {
            drawerLayout.closeDrawer(Gravity.END);
            return true;
        }

        // Close if left drawer opening
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
            return true;
        }

        // Nothing to close
        return false;
    }

    protected void setupToolbar() {
        // Set up custom action bar
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
    }

    // Event bus

    @SuppressWarnings("unused")
    public void onEvent(PlaybackMessage message) {
        // Open right drawer when a playback message arrives
        setRightDrawerOpen(true);
    }
}

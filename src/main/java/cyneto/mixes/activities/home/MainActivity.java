/*
 * Hosts the home screen. onCreate starts the music service, then sets up the drawer, toolbar and
 * ads, then builds three tabs (categories, recent, popular) in a ViewPager linked to a TabLayout.
 * The fragments list is filled through MainPagerAdapter.addFragment and read back both by the
 * adapter and by the refresh action, so a tab index is also a list index. The back key closes open
 * drawers first. After that it either sends the task to the background while music plays, or tells
 * listeners to shut down and clears the sticky events. onResume marks the app as ready.
 */
package cyneto.mixes.activities.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import de.greenrobot.event.EventBus;

import cyneto.mixes.AppApplication;
import cyneto.mixes.R;
import cyneto.mixes.activities.BaseAdActivity;
import cyneto.mixes.fragments.PagedListFragment;
import cyneto.mixes.fragments.home.CategoryListFragment;
import cyneto.mixes.fragments.home.PopularFragment;
import cyneto.mixes.fragments.home.RecentFragment;
import cyneto.mixes.model.event.PlaybackAction;
import cyneto.mixes.model.event.PlaybackEvent;
import cyneto.mixes.model.event.PlaybackMessage;
import cyneto.mixes.service.PlayMusicService;

import java.util.ArrayList;

public class MainActivity extends BaseAdActivity {
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private MainPagerAdapter pagerAdapter;
    /**
     * Shared with MainPagerAdapter, which appends to it and reads from it. It has to be created
     * before the adapter's addFragment calls.
     */
    ArrayList fragments;
    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        ActionBar actionBar = getSupportActionBar();
        // On the home screen the home icon is a menu icon, because goBack opens the left drawer
        // instead of leaving.
        actionBar.setHomeAsUpIndicator(R.mipmap.ic_menu_white_24dp);
        actionBar.setDisplayUseLogoEnabled(true);
        actionBar.setLogo(R.mipmap.img_title);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
    }

    @Override
    protected void goBack() {
        // Opens the left drawer instead of leaving the screen.
        setLeftDrawerOpen(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        fragments = new ArrayList();
        Intent play = new Intent(this, PlayMusicService.class);
        // Starting the service here lets it keep running on its own after this activity goes away.
        startService(play);

        setupDrawer();
        setupToolbar();
        setupAds(R.string.ad_banner_home);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        pagerAdapter = new MainPagerAdapter(this, getSupportFragmentManager());
        // The order of these three calls fixes the tab positions: 0 is categories, 1 is recent, 2
        // is popular.
        pagerAdapter.addFragment(new CategoryListFragment(), R.string.lbl_main_tab_category);
        pagerAdapter.addFragment(new RecentFragment(), R.string.lbl_main_tab_recent);
        pagerAdapter.addFragment(new PopularFragment(), R.string.lbl_main_tab_popular);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 2 around any page keeps all three tabs in memory, so switching tabs does not
        // rebuild them.
        viewPager.setOffscreenPageLimit(2);

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        // The screen opens on the recent tab, which is index 1.
        viewPager.setCurrentItem(1);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (closeDrawersIfOpen()) return true;

            // The sticky PlaybackEvent holds the last player state; with none posted, playback
            // counts as stopped.
            PlaybackEvent lastEvent = EventBus.getDefault().getStickyEvent(PlaybackEvent.class);
            if (lastEvent != null && lastEvent.playerState.playing) {
                // While a track plays, back only hides the task, so the activity and playback stay
                // alive.
                moveTaskToBack(true);
            } else {
                PlaybackMessage message = new PlaybackMessage(PlaybackAction.CHOOSE_DESTROY_ACTIVITY);
                EventBus.getDefault().post(message);
                // Clears the sticky events so that no stale playback state reaches screens opened
                // later.
                EventBus.getDefault().removeAllStickyEvents();
                AppApplication.isAppReady = false;
                // Only this branch passes the key on to the default handling; the playing branch
                // consumes it.
                return super.onKeyUp(keyCode, event);
            }

            return true;
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_refresh) {
            // Tab 0 (categories) has no reload, so refresh does nothing there.
            if(viewPager.getCurrentItem() == 0) {
                return true;
            }
            else {
                ((PagedListFragment) fragments.get(viewPager.getCurrentItem())).reload();
                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This flag is set again on every resume and cleared on the back path that shuts the app
        // down.
        AppApplication.isAppReady = true;
    }


}

/*
 * Drives the launch path and the Home screen under Robolectric. The splash hands over to Main
 * after a delay of about two seconds, and Main's toolbar button opens the left drawer. The tab
 * strip switches pages, an ad view fills in once the clock has run, and a tapped category starts
 * its detail screen with the category's title and id as extras. Each test launches its own
 * activity through TestApp helpers that move the main looper's clock, and forgetEventBus runs
 * after each test.
 */
package cyneto.mixes;

import static cyneto.mixes.TestApp.findText;
import static cyneto.mixes.TestApp.idleFor;
import static cyneto.mixes.TestApp.launch;
import static cyneto.mixes.TestApp.launchNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cyneto.mixes.activities.SplashActivity;
import cyneto.mixes.activities.home.CategoryDetailActivity;
import cyneto.mixes.activities.home.MainActivity;
import cyneto.mixes.database.DatabaseManager;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /**
     * JUnit runs this after every test, failed ones included, so the bus reset happens even when
     * an assertion throws.
     */
    @After
    public void forgetEventBus() throws ReflectiveOperationException {
        TestApp.forgetEventBus();
    }

    @Test
    public void startShowsSplashThenMainOnRecent() {
        SplashActivity splash = launch(SplashActivity.class, null);
        assertNotNull(DatabaseManager.getInstance());
        // Launching the splash is enough for the database to exist, and it holds no playlist yet.
        assertEquals(0, DatabaseManager.getInstance().count("tbl_playlist", null, null));
        // The handover is timed by the clock: nothing has started after 1900 ms, and Main has
        // started by 2000 ms.
        idleFor(1900);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idleFor(100);
        MainActivity main = launchNext(splash, MainActivity.class);
        // Splash finishes itself once Main starts, so back from Main does not return to it.
        assertTrue(splash.isFinishing());

        ViewGroup tabs = main.findViewById(R.id.tabs);
        // Of the three tabs, Main opens on the middle one, which the test name calls Recent.
        // Electro only shows on the Categories page, so its absence proves that page is not shown.
        assertEquals(3, tabs.getChildCount());
        assertEquals("Categories", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("Popular", ((TextView) tabs.getChildAt(2)).getText().toString());
        assertTrue(tabs.getChildAt(1).isSelected());
        assertNull(findText(main, "Electro"));
    }

    @Test
    public void homeButtonDrawerTabsAndAd() {
        MainActivity main = launch(MainActivity.class, null);
        ViewGroup ads = main.findViewById(R.id.layoutAdMob);
        // No ad view exists right after launch; one only appears after the clock has run, as
        // checked at the end.
        assertEquals(0, ads.getChildCount());

        navigationButton(main).performClick();
        View leftDrawer = main.findViewById(R.id.left_drawer);
        assertEquals(View.VISIBLE, leftDrawer.getVisibility());
        // A full back press, down then up, closes the open drawer, and Main stays open.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, leftDrawer.getVisibility());
        assertFalse(main.isFinishing());

        ViewGroup tabs = main.findViewById(R.id.tabs);
        tabs.getChildAt(0).performClick();
        assertTrue(tabs.getChildAt(0).isSelected());
        assertNotNull(findText(main, "Electro"));

        // Three seconds of clock let the ad view be added and shown.
        idleFor(3000);
        assertEquals(View.VISIBLE, ads.getChildAt(0).getVisibility());
        assertEquals("Ad", ((TextView) ads.getChildAt(0)).getText().toString());
    }

    @Test
    public void categoryTapOpensItsDetail() {
        MainActivity main = launch(MainActivity.class, null);
        ((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(0).performClick();
        findText(main, "House").performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CategoryDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("House", intent.getStringExtra("title"));
        // The -1 default makes a missing cateId extra fail the check, and House must carry id 13.
        assertEquals(13, intent.getIntExtra("cateId", -1));
    }

    /**
     * Finds the toolbar's navigation button as its first ImageButton child, because the button has
     * no id of its own. LibraryScreensTest also uses it.
     */
    static ImageButton navigationButton(android.app.Activity activity) {
        ViewGroup toolbar = activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                return (ImageButton) toolbar.getChildAt(i);
            }
        }
        // Fails the calling test when the toolbar has no such button.
        throw new AssertionError("no navigation button");
    }
}

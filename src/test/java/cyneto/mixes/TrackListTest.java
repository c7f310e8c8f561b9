/*
 * Checks the app's track lists against the local web service and its sample data file. It covers
 * paging of the home list, resorting in category and popular lists, month filters, tag lists,
 * play-count updates, and the empty and error states. Each test launches an activity and uses
 * waitUntil to run the main looper until the rows read by titles match, because replies come from
 * background work. The service is started before each test, which does nothing if it already runs,
 * and the default EventBus is forgotten after each.
 */
package cyneto.mixes;

import static cyneto.mixes.TestApp.findText;
import static cyneto.mixes.TestApp.launch;
import static cyneto.mixes.TestApp.shows;
import static cyneto.mixes.TestApp.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toolbar;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;

import cyneto.mixes.activities.home.CategoryDetailActivity;
import cyneto.mixes.activities.home.MainActivity;
import cyneto.mixes.activities.tagdetail.TagDetailActivity;
import cyneto.mixes.helpers.WebServiceUrls;

@RunWith(RobolectricTestRunner.class)
public class TrackListTest {

    @After
    public void forgetEventBus() throws ReflectiveOperationException {
        TestApp.forgetEventBus();
    }

    /**
     * A test may stop the service; starting again is skipped while it runs.
     */
    @Before
    public void startWebService() throws IOException {
        TestApp.startWebService();
    }

    /** The titles of the list rows that show now. */
    static List<String> titles(View list) {
        List<String> titles = new ArrayList<String>();
        // Rows are the children of the list view's first child, so only rows laid out now are
        // counted, and the count grows as pages arrive.
        ViewGroup rows = (ViewGroup) ((ViewGroup) list).getChildAt(0);
        for (int i = 0; i < rows.getChildCount(); i++) {
            titles.add(((TextView) rows.getChildAt(i).findViewById(R.id.tvTitle)).getText().toString());
        }
        return titles;
    }

    static View shownPageList(MainActivity main) {
        ViewGroup pager = main.findViewById(R.id.viewpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Only the visible page's list is used.
            if (pager.getChildAt(i).getVisibility() == View.VISIBLE) {
                return pager.getChildAt(i).findViewById(R.id.recyclerview);
            }
        }
        throw new AssertionError("no page shown");
    }

    static void pick(String label) {
        // Clicks the label in the latest popup window, the sort or month menu opened just before.
        findText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), label)
                .performClick();
    }

    static Activity openCategory(String title, int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryDetailActivity.class);
        // The title becomes the screen's bar title and cateId selects the category.
        intent.putExtra("title", title).putExtra("cateId", id);
        return launch(CategoryDetailActivity.class, intent);
    }

    @Test
    public void recentLoadsFirstPageThenNextOnScrollAndRefreshReloads() {
        MainActivity main = launch(MainActivity.class, null);
        View list = shownPageList(main);
        // The first page fills 30 rows before any scrolling.
        waitUntil(() -> titles(list).size() == 30);
        assertEquals("Year End Countdown 01", titles(list).get(0));

        // Scrolls 40 pixels at a time, letting layout settle after each, until reaching the end
        // asks for the next page and the count moves off 30.
        while (titles(list).size() == 30) {
            list.scrollBy(0, 40);
            waitUntil(() -> !list.isLayoutRequested());
        }
        waitUntil(() -> titles(list).size() == 40);
        assertEquals("Sunset Session 01", titles(list).get(39));
        // A fling that lands on the last row still asks for the next page.
        list.scrollBy(0, 100000);
        // Jumping far past the end in one step still brings the count from 40 to 46.
        waitUntil(() -> titles(list).size() == 46);

        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_refresh, 0);
        // Refresh drops the later pages and loads the first 30 rows again.
        waitUntil(() -> titles(list).size() == 30);
    }

    @Test
    public void categoryDetailSortsAgainFromFirstPage() {
        Activity detail = openCategory("Techno", 2);
        assertEquals("Techno", detail.getActionBar().getTitle());
        View list = detail.findViewById(R.id.recyclerview);
        waitUntil(() -> titles(list).size() == 3);
        // The default Newest sort lists 03, 02, 01.
        assertEquals(Arrays.asList("Warehouse Techno 03", "Warehouse Techno 02", "Warehouse Techno 01"), titles(list));

        findText(detail, "Newest").performClick();
        pick("Most downloaded");
        // The new sort reloads from the first page, so a changed top row marks the reply; the sort
        // label follows the choice.
        waitUntil(() -> titles(list).get(0).equals("Warehouse Techno 02"));
        assertEquals(Arrays.asList("Warehouse Techno 02", "Warehouse Techno 03", "Warehouse Techno 01"), titles(list));
        assertEquals("Most downloaded", ((TextView) detail.findViewById(R.id.tvCategorySort)).getText().toString());
    }

    @Test
    public void popularByDownloadsAndByMonth() throws IOException {
        MainActivity main = launch(MainActivity.class, null);
        ((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(2).performClick();
        View list = shownPageList(main);
        waitUntil(() -> titles(list).size() == 30);
        assertEquals("Dubstep Underground 01", titles(list).get(0));

        findText(main, "Most played").performClick();
        pick("Most downloaded");
        waitUntil(() -> titles(list).get(0).equals("Summer Terrace 01"));

        List<String> january = monthTitles("01");
        findText(main, "Most downloaded").performClick();
        View december = findText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "December");
        // The month menu offers December only when the current month is December.
        assertEquals(Calendar.getInstance().get(Calendar.MONTH) == Calendar.DECEMBER, december != null);
        pick("January");
        if (january.isEmpty()) {
            // With no sample track from January of this year, the list shows the empty message
            // instead.
            waitUntil(() -> shows(main, R.string.msg_empty_result));
        } else {
            waitUntil(() -> titles(list).equals(january));
            // The month answer is the whole month: scrolling to its end fetches nothing more.
            while (list.canScrollVertically(1) && titles(list).size() == january.size()) {
                list.scrollBy(0, 40);
                waitUntil(() -> !list.isLayoutRequested());
            }
            long end = System.currentTimeMillis() + 1000;
            waitUntil(() -> titles(list).size() != january.size() || System.currentTimeMillis() > end);
            assertEquals(january.size(), titles(list).size());
        }
        // A month of fewer than 31 days ends on its own last day.
        List<String> february = monthTitles("02");
        // Calendar months count from 0, so this runs only from February on; February's rows must
        // match only its own tracks.
        if (!february.isEmpty() && Calendar.getInstance().get(Calendar.MONTH) >= Calendar.FEBRUARY) {
            findText(main, "January").performClick();
            pick("February");
            waitUntil(() -> titles(list).equals(february));
        }
    }

    /** This year's tracks of the month, most played first, from the sample data. */
    static List<String> monthTitles(String month) throws IOException {
        // The prefix is the current year, a hyphen and the two-digit month, matched against the
        // start of createdAt.
        String prefix = Calendar.getInstance().get(Calendar.YEAR) + "-" + month;
        List<JsonObject> tracks = new ArrayList<JsonObject>();
        for (JsonElement track : JsonParser.parseReader(new FileReader("stubs/webservice/tracks.json")).getAsJsonArray()) {
            if (track.getAsJsonObject().get("createdAt").getAsString().startsWith(prefix)) {
                tracks.add(track.getAsJsonObject());
            }
        }
        // Negating total_play sorts descending; the sort is stable, so ties keep file order.
        tracks.sort(Comparator.comparingInt((JsonObject t) -> -t.get("total_play").getAsInt()));
        List<String> titles = new ArrayList<String>();
        for (JsonObject track : tracks) {
            titles.add(track.get("title").getAsString());
        }
        return titles;
    }

    @Test
    public void tagDetailListsTheEncodedTagsTracks() {
        // A tag with a space checks that the request encodes it; the title shows the tag as given.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TagDetailActivity.class).putExtra("tag", "live set");
        Activity detail = launch(TagDetailActivity.class, intent);
        assertEquals("live set", detail.getActionBar().getTitle());
        View list = detail.findViewById(R.id.recyclerview);
        waitUntil(() -> titles(list).size() == 7);
        assertEquals("Warehouse Techno 01", titles(list).get(6));
    }

    @Test
    public void playIncrementIsSeenByALaterQuery() {
        Activity before = openCategory("Techno", 2);
        findText(before, "Newest").performClick();
        pick("Most played");
        View list = before.findViewById(R.id.recyclerview);
        waitUntil(() -> titles(list).size() == 3 && titles(list).get(0).equals("Warehouse Techno 03"));
        // Forty play increments for one track, sent through the app's own helper.
        for (int i = 0; i < 40; i++) {
            WebServiceUrls.sendListenDownloadIncrement(before, "total_play", "6mqSFDGX0F");
        }
        // Switching to Newest and back forces a fresh query each round; the outer wait repeats
        // this until Warehouse Techno 01 leads once the increments reach the service.
        waitUntil(() -> {
            findText(before, "Most played").performClick();
            pick("Newest");
            waitUntil(() -> list.getVisibility() == View.VISIBLE);
            findText(before, "Newest").performClick();
            pick("Most played");
            waitUntil(() -> list.getVisibility() == View.VISIBLE);
            return titles(list).get(0).equals("Warehouse Techno 01");
        });
    }

    @Test
    public void emptyAndFailedLoadsOfferToTryAgain() throws IOException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TagDetailActivity.class).putExtra("tag", "no such tag");
        Activity tag = launch(TagDetailActivity.class, intent);
        // A tag with no tracks shows the empty message with a try-again button.
        waitUntil(() -> shows(tag, R.string.msg_empty_result));
        assertTrue(shows(tag, R.string.lbl_btn_try_again));

        MainActivity main = launch(MainActivity.class, null);
        View list = shownPageList(main);
        waitUntil(() -> titles(list).size() == 30);
        // With the service stopped, a refresh fails and shows the list error.
        TestApp.stopWebService();
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_refresh, 0);
        waitUntil(() -> shows(main, R.string.msg_get_list_track_error));
        TestApp.startWebService();
        // Once the service is back, try again reloads the first page of 30 rows.
        findText(main, main.getString(R.string.lbl_btn_try_again)).performClick();
        waitUntil(() -> list.getVisibility() == View.VISIBLE);
        assertEquals(30, titles(list).size());
        assertEquals("Year End Countdown 01", titles(list).get(0));
    }
}

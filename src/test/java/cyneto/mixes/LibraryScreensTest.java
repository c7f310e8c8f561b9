/*
 * Tests the screens that the left drawer opens. The first three drawer entries start Playlists,
 * Favorites and Downloads, and the other entries only show a building message. Favorites and
 * Downloads play a tapped row and delete the selected rows after a confirm dialog. Playlists are
 * listed newest first and can be created, renamed and deleted along with their tracks, and a
 * playlist's detail plays and removes tracks only within that playlist. Rows are written straight
 * into the database tables by the static helpers. Playback requests are caught by a Posted
 * subscriber registered on the default EventBus.
 */
package cyneto.mixes;

import static cyneto.mixes.PlayerLibraryTest.CANCEL;
import static cyneto.mixes.PlayerLibraryTest.OK;
import static cyneto.mixes.PlayerLibraryTest.answer;
import static cyneto.mixes.PlayerLibraryTest.count;
import static cyneto.mixes.PlayerLibraryTest.dialog;
import static cyneto.mixes.PlayerLibraryTest.track;
import static cyneto.mixes.TestApp.findText;
import static cyneto.mixes.TestApp.idle;
import static cyneto.mixes.TestApp.idleFor;
import static cyneto.mixes.TestApp.launch;
import static cyneto.mixes.TestApp.launchNext;
import static cyneto.mixes.TestApp.shows;
import static cyneto.mixes.TestApp.startWebService;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.os.Environment;
import android.view.ActionMode;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

import cyneto.mixes.activities.download.DownloadActivity;
import cyneto.mixes.activities.favorite.FavoriteActivity;
import cyneto.mixes.activities.home.MainActivity;
import cyneto.mixes.activities.playlist.PlaylistActivity;
import cyneto.mixes.activities.playlistdetail.PlaylistDetailActivity;
import cyneto.mixes.database.DatabaseManager;
import cyneto.mixes.model.Category;
import cyneto.mixes.model.Track;
import cyneto.mixes.model.event.PlaybackAction;
import cyneto.mixes.model.event.PlaybackMessage;

/** The left drawer's Playlists, Favorites and Downloads screens and the playlist detail. */
@RunWith(RobolectricTestRunner.class)
public class LibraryScreensTest {
    @After
    public void forgetEventBus() throws ReflectiveOperationException {
        TestApp.forgetEventBus();
    }

    /** Collects the PlaybackMessages posted on the event bus. */
    public static class Posted {
        /**
         * Messages are kept in posting order, so messages.get(0) is the first request made after
         * listen().
         */
        final List<PlaybackMessage> messages = new ArrayList<>();

        /**
         * EventBus 2 finds this subscriber by the method name onEvent and its parameter type. The
         * method and its class must both be public.
         */
        public void onEvent(PlaybackMessage message) {
            messages.add(message);
        }
    }

    /**
     * Runs both before and after each test, so no test sees another test's rows. The tests rely on
     * the first playlist they insert getting id 1 and the second id 2.
     */
    @Before
    @After
    public void freshDatabase() throws ReflectiveOperationException {
        PlayerLibraryTest.forgetDatabase();
    }

    static void insert(String table, ContentValues values) {
        DatabaseManager.getInstance().insert(table, values);
    }

    static void playlist(String name, String createdAt) {
        // The createdAt strings decide the Playlists screen's order; the one that sorts later is
        // listed first.
        insert("tbl_playlist", new Category(name, createdAt).toContentValues());
    }

    static void inPlaylist(int playlistId, Track track) {
        ContentValues values = track.toContentValues();
        // The link to a playlist is one extra column on the track's own values, so one track can
        // sit in several playlists, with one row per link.
        values.put("playlistId", playlistId);
        insert("tbl_playlist_detail", values);
    }

    static Posted listen() {
        Posted posted = new Posted();
        // Register before the tap under test, because the bus delivers only to subscribers
        // registered at posting time.
        EventBus.getDefault().register(posted);
        return posted;
    }

    static View row(Activity activity, String title) {
        // Clicks go to the row, which is the parent of the title's TextView, rather than to the
        // text itself.
        return (View) findText(activity, title).getParent();
    }

    /** Runs an item of the selection mode's menu. */
    static void menu(Activity activity, int itemId) throws ReflectiveOperationException {
        // The selection mode has no public handle here, so the window's primary ActionMode is read
        // from the decor view's private field by reflection.
        View decor = activity.getWindow().getDecorView();
        Field mode = decor.getClass().getDeclaredField("mPrimaryActionMode");
        mode.setAccessible(true);
        ((ActionMode) mode.get(decor)).getMenu().performIdentifierAction(itemId, 0);
        // Lets any work posted by the menu action run, such as showing the confirm dialog, before
        // the test answers it.
        idle();
    }

    /**
     * Sets the name field of the dialog currently shown and presses OK; passing an empty string
     * exercises the empty-name check.
     */
    static void typeAndOk(String name) {
        ((EditText) dialog().findViewById(R.id.edtPlaylist)).setText(name);
        answer(OK);
    }

    static String firstPlaylist(Activity screen) {
        // The view with the recyclerview id has a container as its first child, and that
        // container's first child is the top playlist row.
        ViewGroup rows = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.recyclerview)).getChildAt(0);
        return ((TextView) rows.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString();
    }

    @Test
    public void drawerOpensLibraryScreensOrSaysBuilding() throws IOException {
        startWebService();
        MainActivity main = launch(MainActivity.class, null);
        HomeScreenTest.navigationButton(main).performClick();
        idle();
        ListView drawer = main.findViewById(R.id.left_drawer);
        // The six drawer entries in order; only the first three have screens, and screens lists
        // them in the same order.
        String[] entries = {"Playlists", "Favorites", "Downloads", "Settings", "Invite friends", "Share"};
        Class<?>[] screens = {PlaylistActivity.class, FavoriteActivity.class, DownloadActivity.class};
        for (int i = 0; i < entries.length; i++) {
            View row = findText(drawer, entries[i]);
            // performItemClick needs the adapter position, so getPositionForView maps the found
            // row back to it.
            drawer.performItemClick(row, drawer.getPositionForView(row), 0);
            if (i < screens.length) {
                assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            } else {
                // For entries past the screens, nothing starts and the building message shows. The
                // message is gone after two seconds of clock.
                assertNull(shadowOf(main).getNextStartedActivity());
                assertTrue(shows(main, R.string.msg_building_function));
                idleFor(2000);
                assertFalse(shows(main, R.string.msg_building_function));
            }
        }
    }

    @Test
    public void favoritesPlayDeleteAndCancel() throws ReflectiveOperationException {
        // With the table empty, the screen shows the empty-result message.
        assertTrue(shows(launch(FavoriteActivity.class, null), R.string.msg_empty_result));
        insert("tbl_favorite", track("zQtJZPGSEZ", "Sunset Session 01").toContentValues());
        insert("tbl_favorite", track("4zBms1racj", "Deep Drive 01").toContentValues());
        insert("tbl_favorite", track("P4M9DZH7Fx", "Trance Nation 01").toContentValues());
        FavoriteActivity screen = launch(FavoriteActivity.class, null);
        Posted posted = listen();
        // A plain tap plays that track, with all three favorites as the queue.
        row(screen, "Deep Drive 01").performClick();
        PlaybackMessage message = posted.messages.get(0);
        assertEquals(PlaybackAction.CHOOSE_START_PLAY, message.action);
        assertEquals("4zBms1racj", message.track.objectId);
        assertEquals(3, message.queue.size());

        // The long click starts selection mode with Sunset selected, and the next tap selects
        // Trance instead of playing. That is why there is still only one message.
        row(screen, "Sunset Session 01").performLongClick();
        row(screen, "Trance Nation 01").performClick();
        assertEquals(1, posted.messages.size());
        assertTrue(row(screen, "Trance Nation 01").isActivated());
        // Cancel deletes nothing and ends selection mode, so the row loses its activated state.
        menu(screen, R.id.menu_item_delete);
        answer(CANCEL);
        assertEquals(3, count("tbl_favorite", null));
        assertFalse(row(screen, "Trance Nation 01").isActivated());

        row(screen, "Sunset Session 01").performLongClick();
        row(screen, "Trance Nation 01").performClick();
        menu(screen, R.id.menu_item_delete);
        // OK deletes both selected rows from the table and the list, which leaves only Deep Drive
        // 01.
        answer(OK);
        assertEquals(1, count("tbl_favorite", "objectId = '4zBms1racj'"));
        assertEquals(1, count("tbl_favorite", null));
        assertNull(findText(screen, "Sunset Session 01"));
        assertNull(findText(screen, "Trance Nation 01"));
        assertNotNull(findText(screen, "Deep Drive 01"));
    }

    @Test
    public void downloadsPlayLocalFileAndDeleteRemovesIt() throws IOException, ReflectiveOperationException {
        // The row's track points at a real file in external storage, so deleting it from disk can
        // be checked. Its ten zero bytes just make the file exist.
        File file = new File(Environment.getExternalStorageDirectory(), "DJMIXES/Deep Drive 01.mp3");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[10]);
        Track track = track("4zBms1racj", "Deep Drive 01");
        // linkPlay holds the local path, and a tap posts that path as the track to play, with a
        // queue of one.
        track.linkPlay = file.getPath();
        insert("tbl_download", track.toContentValues());
        DownloadActivity screen = launch(DownloadActivity.class, null);
        assertFalse(shows(screen, R.string.msg_empty_result));
        Posted posted = listen();
        row(screen, "Deep Drive 01").performClick();
        assertEquals(file.getPath(), posted.messages.get(0).track.linkPlay);
        assertEquals(1, posted.messages.get(0).queue.size());

        row(screen, "Deep Drive 01").performLongClick();
        menu(screen, R.id.menu_item_delete);
        answer(CANCEL);
        // Cancel leaves both the file and the row in place.
        assertTrue(file.exists());
        assertEquals(1, count("tbl_download", null));
        row(screen, "Deep Drive 01").performLongClick();
        menu(screen, R.id.menu_item_delete);
        answer(OK);
        // OK removes the file from disk as well as its row, and the list falls back to the
        // empty-result message.
        assertFalse(file.exists());
        assertEquals(0, count("tbl_download", null));
        assertNull(findText(screen, "Deep Drive 01"));
        assertTrue(shows(screen, R.string.msg_empty_result));
    }

    @Test
    public void playlistsNewestFirstAndCreate() {
        // Mid was created a month after Old, so Mid is listed first.
        playlist("Old", "2001-01-01 10:00");
        playlist("Mid", "2001-02-01 10:00");
        PlaylistActivity screen = launch(PlaylistActivity.class, null);
        assertEquals("Mid", firstPlaylist(screen));
        View create = screen.findViewById(R.id.btnCreatePlaylist);
        create.performClick();
        // OK with nothing typed is refused with the cannot-be-empty message.
        answer(OK);
        assertTrue(shows(screen, R.string.msg_playlist_cannot_empty));
        create.performClick();
        // A name that already exists is refused, and no row is added, so the count stays at 2.
        typeAndOk("Old");
        assertTrue(shows(screen, R.string.msg_create_playlist_exist));
        assertEquals(2, count("tbl_playlist", null));
        create.performClick();
        typeAndOk("Fresh");
        assertTrue(shows(screen, R.string.msg_create_playlist_success));
        assertEquals(3, count("tbl_playlist", null));
        // The new playlist is created now, the latest time of the three, so it moves to the top.
        assertEquals("Fresh", firstPlaylist(screen));
    }

    @Test
    public void playlistsEditOneAndDeleteWithTracks() throws ReflectiveOperationException {
        playlist("Old", "2001-01-01 10:00");
        playlist("Mid", "2001-02-01 10:00");
        // The same track sits in both playlists, so the delete check can show that only playlist
        // 1's links go.
        inPlaylist(1, track("zQtJZPGSEZ", "Sunset Session 01"));
        inPlaylist(2, track("zQtJZPGSEZ", "Sunset Session 01"));
        PlaylistActivity screen = launch(PlaylistActivity.class, null);

        // Old is selected by the long click and Mid by the tap. Edit with two playlists selected
        // shows the one-at-a-time message and ends selection mode.
        row(screen, "Old").performLongClick();
        row(screen, "Mid").performClick();
        menu(screen, R.id.menu_item_edit);
        assertTrue(shows(screen, R.string.msg_edit_one_playlist));
        assertFalse(row(screen, "Mid").isActivated());

        row(screen, "Mid").performLongClick();
        menu(screen, R.id.menu_item_edit);
        // The edit dialog opens with the current name filled in.
        assertEquals("Mid", ((EditText) dialog().findViewById(R.id.edtPlaylist)).getText().toString());
        // Clearing the name is refused. Three seconds of clock then let that message go before the
        // next check.
        typeAndOk("");
        assertTrue(shows(screen, R.string.msg_playlist_cannot_empty));
        idleFor(3000);
        row(screen, "Mid").performLongClick();
        menu(screen, R.id.menu_item_edit);
        // OK with the name unchanged shows neither the empty-name message nor the success message.
        answer(OK);
        assertFalse(shows(screen, R.string.msg_playlist_cannot_empty));
        assertFalse(shows(screen, R.string.msg_edit_playlist_success));
        row(screen, "Mid").performLongClick();
        menu(screen, R.id.menu_item_edit);
        typeAndOk("Middle");
        assertTrue(shows(screen, R.string.msg_edit_playlist_success));
        // The rename keeps the row's id 2 and stores the new name.
        assertEquals(1, count("tbl_playlist", "_id = 2 AND name = 'Middle'"));
        assertNotNull(findText(screen, "Middle"));

        row(screen, "Old").performLongClick();
        menu(screen, R.id.menu_item_delete);
        answer(OK);
        assertNull(findText(screen, "Old"));
        // Deleting Old also removes its track links, while Mid's copy of the same track stays.
        assertEquals(0, count("tbl_playlist", "_id = 1"));
        assertEquals(0, count("tbl_playlist_detail", "playlistId = 1"));
        assertEquals(1, count("tbl_playlist_detail", "playlistId = 2"));
    }

    @Test
    public void playlistDetailPlaysAndRemovesFromThisPlaylistOnly() throws ReflectiveOperationException {
        playlist("Mine", "2001-01-01 10:00");
        playlist("Other", "2001-02-01 10:00");
        // Empty gets no tracks, and its detail shows the empty-result message.
        playlist("Empty", "2001-03-01 10:00");
        inPlaylist(1, track("zQtJZPGSEZ", "Sunset Session 01"));
        inPlaylist(1, track("4zBms1racj", "Deep Drive 01"));
        inPlaylist(2, track("zQtJZPGSEZ", "Sunset Session 01"));
        PlaylistActivity playlists = launch(PlaylistActivity.class, null);
        row(playlists, "Empty").performClick();
        assertTrue(shows(launchNext(playlists, PlaylistDetailActivity.class), R.string.msg_empty_result));
        row(playlists, "Mine").performClick();
        PlaylistDetailActivity screen = launchNext(playlists, PlaylistDetailActivity.class);
        // The detail's action bar shows the name of the playlist that was tapped.
        assertEquals("Mine", screen.getActionBar().getTitle().toString());
        assertFalse(shows(screen, R.string.msg_empty_result));
        Posted posted = listen();
        row(screen, "Deep Drive 01").performClick();
        assertEquals("4zBms1racj", posted.messages.get(0).track.objectId);
        // The queue holds only this playlist's two tracks, not the copy that sits in Other.
        assertEquals(2, posted.messages.get(0).queue.size());

        row(screen, "Sunset Session 01").performLongClick();
        menu(screen, R.id.menu_item_delete);
        answer(OK);
        assertNull(findText(screen, "Sunset Session 01"));
        // Removing Sunset from Mine leaves Other's copy of the same track in place.
        assertEquals(1, count("tbl_playlist_detail", "playlistId = 1"));
        assertEquals(1, count("tbl_playlist_detail", "playlistId = 2"));
    }
}

/*
 * Drives the player screen under Robolectric to check favouriting, downloading and adding the
 * current track to playlists. Each test builds a Track from inline JSON, posts it as a sticky
 * PlaybackEvent and launches PlayerActivity. It then clicks buttons, answers the latest
 * AlertDialog, and checks shown messages, DatabaseManager row counts, files under external storage
 * and notifications. Download tests also query the local web service on port 18080 for the track's
 * download count. The database singleton is cleared before and after each test, and the default
 * EventBus after it.
 */
package cyneto.mixes;

import static cyneto.mixes.TestApp.idle;
import static cyneto.mixes.TestApp.launch;
import static cyneto.mixes.TestApp.shows;
import static cyneto.mixes.TestApp.startWebService;
import static cyneto.mixes.TestApp.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLConnection;

import de.greenrobot.event.EventBus;

import cyneto.mixes.activities.player.PlayerActivity;
import cyneto.mixes.database.DatabaseManager;
import cyneto.mixes.model.Category;
import cyneto.mixes.model.Track;
import cyneto.mixes.model.event.PlaybackEvent;
import cyneto.mixes.model.event.PlaybackState;
import cyneto.mixes.model.event.PlayerState;
import webservice.ParseStandIn;

/** Favourite, download and add-to-playlist on the player screen. */
@RunWith(RobolectricTestRunner.class)
public class PlayerLibraryTest {
    /**
     * Id under which the download's progress, completion and failure notices are posted and looked
     * up.
     */
    static final int DOWNLOAD_NOTIFICATION = 108530273;
    static final int OK = AlertDialog.BUTTON_POSITIVE;
    static final int CANCEL = AlertDialog.BUTTON_NEGATIVE;

    @After
    public void forgetEventBus() throws ReflectiveOperationException {
        TestApp.forgetEventBus();
    }

    /** DatabaseManager keeps its database across tests: forget it, so each test opens its own. */
    static void forgetDatabase() throws ReflectiveOperationException {
        java.lang.reflect.Field instance = DatabaseManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Runs both before and after, so neither an earlier test's DatabaseManager nor this test's one
     * is reused.
     */
    @Before
    @After
    public void freshDatabase() throws ReflectiveOperationException {
        forgetDatabase();
    }

    static Track track(String id, String title) {
        // Gson's parser accepts the single-quoted JSON; link_play points at the service's files
        // path, so id 4zBms1racj gives /files/4zBms1racj.mp3 on port 18080.
        return new Track(JsonParser.parseString("{objectId:'" + id + "',title:'" + title
                + "',link_play:'http://127.0.0.1:18080/files/" + id + ".mp3',thumb:'',tags:['house']}")
                .getAsJsonObject());
    }

    /** The player screen showing this track, as the playback service leaves it. */
    static PlayerActivity player(Track track) {
        // Posted sticky, so the activity launched next can still read it after registering,
        // although nothing listens yet.
        EventBus.getDefault().postSticky(new PlaybackEvent(track, new PlayerState(PlaybackState.START_PLAY)));
        return launch(PlayerActivity.class, new Intent().putExtra(PlayerActivity.EXTRA_AUTO_PLAY, false));
    }

    static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static void answer(int button) {
        // Runs the main looper after the click, so the handler's posted work is done before the
        // test checks.
        dialog().getButton(button).performClick();
        idle();
    }

    static ShadowNotificationManager notifications(PlayerActivity player) {
        return shadowOf((NotificationManager) player.getSystemService("notification"));
    }

    static String text(Notification notification, String key) {
        return notification.extras.getCharSequence(key).toString();
    }

    static int count(String table, String where) {
        return DatabaseManager.getInstance().count(table, where, null);
    }

    /** The track's total_download as the stand-in web service holds it. */
    static long downloads(String id) {
        try {
            // The where parameter is the URL-encoded JSON object {"objectId":"<id>"}.
            URLConnection conn = new URL("http://127.0.0.1:18080/parse/classes/Track?where=%7B%22objectId%22:%22"
                    + id + "%22%7D").openConnection();
            conn.setRequestProperty("X-Parse-Application-Id", ParseStandIn.APP_ID);
            conn.setRequestProperty("X-Parse-REST-API-Key", ParseStandIn.REST_KEY);
            try (Reader in = new InputStreamReader(conn.getInputStream())) {
                // An id the service does not hold gives an empty results array, and get(0) throws.
                return JsonParser.parseReader(in).getAsJsonObject().getAsJsonArray("results").get(0)
                        .getAsJsonObject().get("total_download").getAsLong();
            }
        } catch (IOException e) {
            // Unchecked, so this can be called inside the lambdas passed to waitUntil.
            throw new UncheckedIOException(e);
        }
    }

    @Test
    public void favouriteAddsTrackThenSaysAlready() {
        PlayerActivity player = player(track("zQtJZPGSEZ", "Sunset Session 01"));
        View favourite = player.findViewById(R.id.btnFavorite);
        assertFalse(favourite.isSelected());
        favourite.performClick();
        assertTrue(favourite.isSelected());
        assertTrue(shows(player, R.string.msg_add_track_to_favorite_success));
        assertEquals(1, count("tbl_favorite", "objectId = 'zQtJZPGSEZ'"));

        // A fresh screen for the same track reads the favourite back from the database, so the
        // button starts selected and a second click only reports it.
        player = player(track("zQtJZPGSEZ", "Sunset Session 01"));
        favourite = player.findViewById(R.id.btnFavorite);
        assertTrue(favourite.isSelected());
        favourite.performClick();
        assertTrue(shows(player, R.string.msg_track_already_in_favorite));
        assertEquals(1, count("tbl_favorite", null));
    }

    @Test
    public void downloadSavesFileRowAndCount() throws IOException {
        startWebService();
        // Read first, because the increment reaches the service asynchronously and is only checked
        // at the end.
        long before = downloads("4zBms1racj");
        PlayerActivity player = player(track("4zBms1racj", "Deep Drive 01"));
        player.findViewById(R.id.btnDownload).performClick();
        answer(OK);
        // The download runs off the main thread; its tbl_download row marks the end.
        waitUntil(() -> count("tbl_download", null) == 1);
        File file = new File(Environment.getExternalStorageDirectory(), "DJMIXES/Deep Drive 01.mp3");
        assertTrue(file.length() > 200000);
        Cursor row = DatabaseManager.getInstance().rawQuery("SELECT link_play FROM tbl_download", null);
        row.moveToFirst();
        // The row holds the saved file's local path in place of the remote link.
        assertEquals(file.getPath(), row.getString(0));
        row.close();
        Notification done = notifications(player).getNotification(DOWNLOAD_NOTIFICATION);
        assertEquals("Download complete", text(done, Notification.EXTRA_TEXT));
        assertEquals("100%", text(done, Notification.EXTRA_SUB_TEXT));
        waitUntil(() -> downloads("4zBms1racj") > before);
    }

    @Test
    public void downloadWhileRunningWaitsAndLeavingCancels() throws IOException {
        // Sends the first 66 KB of the file at once, then a byte every 50 ms until the client hangs up.
        ServerSocket slow = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        // The thread owns both sockets; its loop ends only when a write fails after the app hangs
        // up, or on interrupt.
        new Thread(() -> {
            try (ServerSocket server = slow; Socket client = server.accept()) {
                // Content-Length 1000000 lets the app compute a percentage: the 66000 bytes sent
                // next are 6.6%, shown as 6%, and at one byte per 50 ms reaching 7% takes about
                // 200 s, so the check below cannot race.
                client.getOutputStream().write("HTTP/1.0 200 OK\r\nContent-Length: 1000000\r\n\r\n".getBytes());
                client.getOutputStream().write(new byte[66000]);
                while (true) {
                    Thread.sleep(50);
                    client.getOutputStream().write(0);
                }
            } catch (IOException | InterruptedException ignored) {
            }
        }).start();
        Track track = track("P4M9DZH7Fx", "Trance Nation 01");
        // Points the download at the slow socket's ephemeral port.
        track.linkPlay = "http://127.0.0.1:" + slow.getLocalPort() + "/P4M9DZH7Fx.mp3";
        PlayerActivity player = player(track);
        View download = player.findViewById(R.id.btnDownload);
        download.performClick();
        answer(OK);
        // Progress comes as each chunk is read: wait until the first 66 KB are counted.
        waitUntil(() -> notifications(player).getNotification(DOWNLOAD_NOTIFICATION) != null
                && "6%".equals(text(notifications(player).getNotification(DOWNLOAD_NOTIFICATION), Notification.EXTRA_SUB_TEXT)));
        File file = new File(Environment.getExternalStorageDirectory(), "DJMIXES/Trance Nation 01.mp3");
        assertTrue(file.exists());
        AlertDialog confirm = dialog();
        download.performClick();
        // A click while the download runs opens no new confirmation and only shows the please-wait
        // message.
        assertSame(confirm, dialog());
        assertTrue(shows(player, R.string.msg_please_wait));

        player.onBackPressed();
        // Leaving during a download asks first; cancelling keeps the screen open.
        assertEquals(player.getString(R.string.msg_ask_exit_and_remove_download), shadowOf(dialog()).getMessage().toString());
        answer(CANCEL);
        assertFalse(player.isFinishing());
        player.onBackPressed();
        answer(OK);
        assertTrue(player.isFinishing());
        // Confirming ends the screen, removes the notice, deletes the partial file in the
        // background and leaves no row.
        assertNull(notifications(player).getNotification(DOWNLOAD_NOTIFICATION));
        waitUntil(() -> !file.exists());
        assertEquals(0, count("tbl_download", null));
    }

    @Test
    public void downloadRefusedOrFailedSavesNothing() throws IOException {
        // A title with a parent-directory step is refused at once: error message, no notification.
        PlayerActivity player = player(track("6mqSFDGX0F", "../x"));
        View download = player.findViewById(R.id.btnDownload);
        download.performClick();
        answer(OK);
        assertTrue(shows(player, R.string.msg_download_error));
        AlertDialog confirm = dialog();
        download.performClick();
        // After the refusal nothing counts as running, so the next click opens a fresh
        // confirmation.
        assertNotSame(confirm, dialog());
        assertEquals(0, notifications(player).size());

        // The web service cannot be reached: the download fails.
        if (TestApp.webService != null) {
            // Afterwards nothing answers on port 18080.
            TestApp.stopWebService();
        }
        // Replaces the current track while the confirmation from the click above is still open, so
        // accepting it downloads NoSuchMix and fails.
        EventBus.getDefault().postSticky(new PlaybackEvent(track("NoSuchMix", "Missing"), new PlayerState(PlaybackState.START_PLAY)));
        answer(OK);
        waitUntil(() -> notifications(player).size() == 1);
        assertEquals("Download failed", text(notifications(player).getNotification(DOWNLOAD_NOTIFICATION),
                Notification.EXTRA_TEXT));
        assertEquals(0, count("tbl_download", null));
        assertFalse(new File(Environment.getExternalStorageDirectory(), "DJMIXES/Missing.mp3").exists());
        // No file exists either at the storage root for the refused title.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "x.mp3").exists());
    }

    @Test
    public void addToExistingAndNewPlaylistAndDuplicate() {
        DatabaseManager.getInstance().insert("tbl_playlist", new Category("Old", "2001-01-01 10:00").toContentValues());
        // Old gets _id 1 and New _id 2; the spinner lists New above Old.
        DatabaseManager.getInstance().insert("tbl_playlist", new Category("New", "2001-02-01 10:00").toContentValues());
        // Before any track has played, adding or downloading does nothing.
        PlayerActivity idle = launch(PlayerActivity.class, null);
        idle.findViewById(R.id.btnAddToPlaylist).performClick();
        // With no intent and no sticky event the screen has no track, so adding opens no dialog.
        assertNull(dialog());
        idle.findViewById(R.id.btnDownload).performClick();
        // Download still asks for confirmation, but accepting posts no notification.
        answer(OK);
        assertEquals(0, notifications(idle).size());

        PlayerActivity player = player(track("ZBJQ6c1suD", "Electro Pulse 01"));
        View add = player.findViewById(R.id.btnAddToPlaylist);

        add.performClick();
        Spinner spinner = dialog().findViewById(R.id.spinnerPlaylist);
        assertEquals(3, spinner.getCount());
        assertEquals("Select playlist", spinner.getItemAtPosition(0));
        assertEquals("New", spinner.getItemAtPosition(1));
        // Position 2 is Old, _id 1; picking a playlist disables the name field.
        spinner.setSelection(2);
        idle();
        assertFalse(dialog().findViewById(R.id.edtPlaylist).isEnabled());
        answer(OK);
        assertTrue(shows(player, R.string.msg_add_track_to_playlist_success));
        assertEquals(1, count("tbl_playlist_detail", "playlistId = 1 AND objectId = 'ZBJQ6c1suD'"));

        add.performClick();
        ((Spinner) dialog().findViewById(R.id.spinnerPlaylist)).setSelection(2);
        idle();
        answer(OK);
        assertTrue(shows(player, R.string.msg_track_already_in_playlist));

        add.performClick();
        ((EditText) dialog().findViewById(R.id.edtPlaylist)).setText("Mine");
        // Typing a name disables the spinner; accepting creates Mine with the next _id, 3.
        assertFalse(dialog().findViewById(R.id.spinnerPlaylist).isEnabled());
        answer(OK);
        assertEquals(1, count("tbl_playlist_detail", "playlistId = 3 AND objectId = 'ZBJQ6c1suD'"));
        assertEquals(1, count("tbl_playlist", "_id = 3 AND name = 'Mine'"));

        add.performClick();
        ((EditText) dialog().findViewById(R.id.edtPlaylist)).setText("New");
        answer(OK);
        // A name matching an existing playlist creates none; the track goes into New, _id 2.
        assertEquals(3, count("tbl_playlist", null));
        assertEquals(1, count("tbl_playlist_detail", "playlistId = 2"));

        add.performClick();
        answer(OK);
        // Accepting with nothing picked or typed adds nothing, leaving the rows in playlists 1, 2
        // and 3.
        assertEquals(3, count("tbl_playlist_detail", null));
    }
}

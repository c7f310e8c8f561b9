/*
 * Plays tracks end to end under Robolectric. Main loads the Recent list from the local web service
 * and asks for PlayMusicService. A tap on a row goes through the service to the shadow
 * MediaPlayer, and the service's PlayerState broadcasts are recorded in states while the sticky
 * PlaybackEvent holds the current track. startMain sets up the shadows first, then builds Main and
 * starts the service by hand, because Robolectric only records a started service. The tests then
 * drive the mini player, the notification, the player screen, the seek bar, a phone-state
 * broadcast and Home's back key, moving the clock with idle, idleFor and waitUntil.
 */
package cyneto.mixes;

import static cyneto.mixes.TestApp.drawn;
import static cyneto.mixes.TestApp.findText;
import static cyneto.mixes.TestApp.idle;
import static cyneto.mixes.TestApp.idleFor;
import static cyneto.mixes.TestApp.launch;
import static cyneto.mixes.TestApp.launchNext;
import static cyneto.mixes.TestApp.shows;
import static cyneto.mixes.TestApp.startWebService;
import static cyneto.mixes.TestApp.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.media.MediaPlayer;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import de.greenrobot.event.EventBus;

import cyneto.mixes.activities.home.MainActivity;
import cyneto.mixes.activities.player.PlayerActivity;
import cyneto.mixes.activities.tagdetail.TagDetailActivity;
import cyneto.mixes.model.event.PlaybackEvent;
import cyneto.mixes.model.event.PlaybackState;
import cyneto.mixes.model.event.PlayerState;
import cyneto.mixes.service.PlayMusicService;

import webservice.ParseStandIn;

/** Playing a track through the service, its controls and screens; a phone call; back on Home. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {
    /**
     * Titles as they appear on Recent. FIRST and SECOND are its first two rows, so next from FIRST
     * plays SECOND.
     */
    static final String FIRST = "Year End Countdown 01";
    static final String SECOND = "Break Beat Sessions 02";
    static final String LAST = "Tech House Weekly 01"; // the 30th, last of Recent's first page
    /**
     * The id under which the service posts its player notification and goes foreground.
     */
    static final int NOTIFICATION = 1034593948;

    /**
     * Every broadcast state in arrival order; last() and count() read from it.
     */
    final List<PlayerState> states = new ArrayList<>();
    ActivityController<MainActivity> home;
    MainActivity main;
    PlayMusicService service;
    /**
     * Set by the shadow's create listener to the most recently created MediaPlayer, which is the
     * service's player.
     */
    MediaPlayer player;
    /**
     * The length in milliseconds reported for every playable source. A test may change it before
     * calling startMain.
     */
    int duration = 60000;

    @After
    public void forgetEventBus() throws ReflectiveOperationException {
        TestApp.forgetEventBus();
    }

    /** Records the states the service broadcasts. */
    public void onEvent(PlayerState state) {
        // EventBus 2 calls onEvent on the posting thread, which here is the main looper, so the
        // list needs no locking.
        states.add(state);
    }

    /** Main, which starts the service that is then created as a device would; Recent loaded. */
    private void startMain(String unplayableUrl) throws IOException {
        startWebService();
        // The shadow listeners are set before Main is built, so the service's player is captured
        // and answered from its first use.
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> player = mp);
        // The device's part: which data sources it can play, and how long they are.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> ds.equals(DataSource.toDataSource(unplayableUrl))
                ? null : new ShadowMediaPlayer.MediaInfo(duration, 100));
        // A phone is in touch mode, so no view holds the focus that would take the back key.
        new android.app.Instrumentation().setInTouchMode(true);
        // setup runs create, start, postCreate, resume and visible, just as a launch on a device
        // does.
        home = Robolectric.buildActivity(MainActivity.class).setup();
        main = home.get();
        Intent started = shadowOf(main).getNextStartedService();
        assertEquals(PlayMusicService.class.getName(), started.getComponent().getClassName());
        // Builds the recorded service with its intent and runs onStartCommand with flags 0 and
        // start id 1, so the service lives alongside Main.
        service = Robolectric.buildService(PlayMusicService.class, started).create().startCommand(0, 1).get();
        // Registered only after the service exists, so states starts empty before any tap.
        EventBus.getDefault().register(this);
        // LAST is the thirtieth row, so finding it shows that Recent's first page has loaded
        // completely.
        waitUntil(() -> findText(main, LAST) != null);
    }

    private void startPlaying(String title) throws IOException {
        startMain(null);
        tap(main, title);
        waitForTrack(title);
    }

    private static void tap(Activity activity, String title) {
        ((View) findText(activity, title).getParent()).performClick();
    }

    /** Runs the clock until this track plays and its first PLAYING_INFO arrived. */
    private void waitForTrack(String title) {
        // Each pass moves the clock by 20 ms. The wait ends only when the sticky event names this
        // title and the newest state is a progress report, meaning playback has really begun.
        waitUntil(() -> {
            idleFor(20);
            return playing().track.title.equals(title) && last() == PlaybackState.PLAYING_INFO;
        });
    }

    private PlaybackEvent playing() {
        // Returns null when no PlaybackEvent is sticky, which happens after the service is
        // destroyed.
        return EventBus.getDefault().getStickyEvent(PlaybackEvent.class);
    }

    private PlaybackState last() {
        // With no state recorded yet, the index is -1 and the call throws.
        return states.get(states.size() - 1).state;
    }

    private int count(PlaybackState state) {
        int n = 0;
        for (PlayerState s : states) {
            n += s.state == state ? 1 : 0;
        }
        return n;
    }

    private Notification notification() {
        // Robolectric's NotificationManager shadow keeps the latest notification posted under each
        // id.
        return shadowOf(main.getSystemService(NotificationManager.class)).getNotification(NOTIFICATION);
    }

    /** Clicks a button of the posted notification's own views. */
    private void clickNotification(int buttonId) {
        // apply inflates the RemoteViews into real views, and a click on a button fires the
        // PendingIntent set for it. idle then lets the service handle that intent.
        notification().contentView.apply(main, null).findViewById(buttonId).performClick();
        idle();
    }

    private View drawer() {
        // The right drawer holds the mini player.
        return main.findViewById(R.id.right_drawer);
    }

    /** Whether the button shows with this background. */
    private static boolean showsButton(View button, int drawable) {
        // Drawables loaded from the same resource share one ConstantState, so comparing them tells
        // which background the button has.
        return button.getVisibility() == View.VISIBLE && button.getBackground().getConstantState()
                == button.getContext().getDrawable(drawable).getConstantState();
    }

    private static void back(Activity activity) {
        // Sends both halves of the key press, because the back action runs on the key's release.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    /** The track's play count on the web service. */
    private static int plays(String objectId) throws IOException {
        // The where parameter is a URL-encoded JSON query that matches the one track by objectId.
        HttpURLConnection conn = (HttpURLConnection) new URL("http://127.0.0.1:18080/parse/classes/Track?where="
                + "%7B%22objectId%22%3A%22" + objectId + "%22%7D").openConnection();
        // The request carries the app id and REST key that the local web service is set up with.
        conn.setRequestProperty("X-Parse-Application-Id", ParseStandIn.APP_ID);
        conn.setRequestProperty("X-Parse-REST-API-Key", ParseStandIn.REST_KEY);
        try (InputStream in = conn.getInputStream()) {
            // Reads the count from the raw JSON with a regex, taking the first total_play field in
            // the response.
            Matcher m = Pattern.compile("\"total_play\":(\\d+)")
                    .matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            // A response without the field fails the test instead of returning a count.
            assertTrue(m.find());
            return Integer.parseInt(m.group(1));
        }
    }

    /** Opens the player from the mini player's cover; Main stops behind it as on a device. */
    private PlayerActivity openPlayerFromMiniPlayer() {
        // The cover in the mini player opens the player and closes the drawer.
        drawer().findViewById(R.id.imgAuthor).performClick();
        assertEquals(View.GONE, drawer().getVisibility());
        // Robolectric does not pause Main by itself when another activity starts, so the
        // controller pauses and stops it.
        home.pause().stop();
        return launchNext(main, PlayerActivity.class);
    }

    @Test
    public void tapOnRowPlaysItThroughTheService() throws IOException {
        startMain(null);
        // Read before the tap, so the later wait can see the service raise the count.
        int playsBefore = plays("x3GR7qys80");
        tap(main, FIRST);
        // Right after the tap, before the clock runs, preparing has started and the loading
        // notification is posted. The service has also gone foreground under NOTIFICATION.
        assertEquals(PlaybackState.START_PREPARE, last());
        assertEquals(R.layout.notification_player_loading, notification().contentView.getLayoutId());
        assertEquals(NOTIFICATION, shadowOf(service).getLastForegroundNotificationId());

        waitForTrack(FIRST);
        List<PlaybackState> order = new ArrayList<>();
        for (PlayerState s : states) {
            order.add(s.state);
        }
        // The states arrive in this exact order, and only one PLAYING_INFO comes before the wait
        // ends.
        assertEquals(List.of(PlaybackState.START_PREPARE, PlaybackState.PREPARE_SUCCESS,
                PlaybackState.START_PLAY, PlaybackState.PLAYING_INFO), order);
        assertTrue(player.isPlaying());
        assertEquals(R.layout.notification_player_playing, notification().contentView.getLayoutId());
        idleFor(2000);
        // The first progress report plus one for each of the next two seconds gives three, and the
        // position reads 00:02.
        assertEquals(3, count(PlaybackState.PLAYING_INFO));
        assertEquals("00:02", playing().playerState.positionText);
        assertEquals("x3GR7qys80", playing().track.objectId);
        // The play count changes on the web service some time after playback starts, so the test
        // polls until it is higher than before.
        waitUntil(() -> {
            try {
                return plays("x3GR7qys80") > playsBefore;
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        });

        assertEquals(View.VISIBLE, drawer().getVisibility());
        ImageView cover = drawer().findViewById(R.id.imgAuthor);
        // The cover counts as loaded once it is drawn with FIT_CENTER, and the play button then
        // shows the pause background.
        waitUntil(() -> drawn(cover).getScaleType() == ImageView.ScaleType.FIT_CENTER);
        assertTrue(showsButton(drawer().findViewById(R.id.btnPlay), R.drawable.bg_btn_pause));
    }

    @Test
    public void miniPlayerAndNotificationControlPlayback() throws IOException {
        startPlaying(FIRST);
        View play = drawer().findViewById(R.id.btnPlay);
        // Pause from the mini player stops the player, broadcasts PAUSE and swaps the button and
        // the notification layout. The notification's play button then resumes.
        play.performClick();
        assertFalse(player.isPlaying());
        assertEquals(PlaybackState.PAUSE, last());
        assertTrue(showsButton(play, R.drawable.bg_btn_play));
        assertEquals(R.layout.notification_player_pausing, notification().contentView.getLayoutId());
        clickNotification(R.id.btnPlay);
        assertTrue(player.isPlaying());
        assertTrue(showsButton(play, R.drawable.bg_btn_pause));
        assertEquals(R.layout.notification_player_playing, notification().contentView.getLayoutId());

        // Previous stops at the queue's start; next and previous walk it in order.
        drawer().findViewById(R.id.btnPrev).performClick();
        // Previous at the start of the queue prepares nothing, so START_PREPARE stays at the one
        // from the first tap.
        assertEquals(1, count(PlaybackState.START_PREPARE));
        clickNotification(R.id.btnNext);
        waitForTrack(SECOND);
        clickNotification(R.id.btnPrev);
        waitForTrack(FIRST);

        // Close stops playback; the service stays while the app is active.
        clickNotification(R.id.btnCloseNotification);
        // Close pauses playback and leaves the foreground, but the service does not stop itself.
        assertFalse(player.isPlaying());
        assertEquals(PlaybackState.PAUSE, last());
        assertTrue(shadowOf(service).isForegroundStopped());
        assertFalse(shadowOf(service).isStoppedBySelf());
        // No progress reports come while paused: the count is the same after three more seconds.
        int infos = count(PlaybackState.PLAYING_INFO);
        idleFor(3000);
        assertEquals(infos, count(PlaybackState.PLAYING_INFO));
    }

    @Test
    public void nextStopsAtTheQueueEndUnlessShuffled() throws IOException {
        // LAST is the thirtieth and final entry of the queue.
        startPlaying(LAST);
        PlayerActivity screen = openPlayerFromMiniPlayer();
        screen.findViewById(R.id.btnNext).performClick();
        // Next at the end of the queue prepares nothing new.
        assertEquals(1, count(PlaybackState.START_PREPARE));

        screen.findViewById(R.id.btnShuff).performClick();
        idleFor(1000);
        // Turning shuffle on shows up in the next broadcast state and selects the button.
        assertTrue(states.get(states.size() - 1).shuffling);
        assertTrue(screen.findViewById(R.id.btnShuff).isSelected());
        screen.findViewById(R.id.btnNext).performClick();
        // With shuffle on, next prepares a track even at the end of the queue.
        assertEquals(2, count(PlaybackState.START_PREPARE));
    }

    @Test
    public void repeatRestartsTheTrackElseItsEndPlaysTheNext() throws IOException {
        startPlaying(FIRST);
        PlayerActivity screen = openPlayerFromMiniPlayer();
        screen.findViewById(R.id.btnRepeat).performClick();
        idleFor(1000);
        // The next broadcast state carries the repeat flag.
        assertTrue(states.get(states.size() - 1).repeating);
        // This passes the 60 000 ms end of the track, counting the time already run. With repeat
        // on, the same track starts again, so its position is back under three seconds.
        idleFor(59000);
        assertTrue(player.isPlaying());
        assertTrue(player.getCurrentPosition() < 3000);
        assertEquals(FIRST, playing().track.title);

        // Repeat off: after another full length of clock the track ends and SECOND plays.
        screen.findViewById(R.id.btnRepeat).performClick();
        idleFor(60000);
        waitForTrack(SECOND);
    }

    @Test
    public void seekBarSeeksOnlyWithinTheBufferedPart() throws Exception {
        startPlaying(FIRST);
        PlayerActivity screen = openPlayerFromMiniPlayer();
        // Half of 60 s is buffered, and the bar counts seconds, so its secondary progress is 30.
        buffered(50);
        SeekBar seekBar = screen.findViewById(R.id.skbDuration);
        assertEquals(30, seekBar.getSecondaryProgress());

        // A tap at a quarter is 15 s, which lies inside the 30 s buffered, so the player seeks
        // there.
        touch(seekBar, 0.25f);
        assertEquals(15000, player.getCurrentPosition(), 100);
        // A tap at three quarters is 45 s, past the buffered part, so the position stays at 15 000
        // ms.
        touch(seekBar, 0.75f);
        assertEquals(15000, player.getCurrentPosition(), 100);
        idleFor(1000);
        // After the seek, the bar follows the player's position in whole seconds.
        assertEquals(15, seekBar.getProgress());
    }

    /** The device's part: the stream reports this percentage of it buffered. */
    private void buffered(int percent) throws ReflectiveOperationException {
        // The listener that the app set is read from MediaPlayer's field, so the test can call it
        // as a device would when buffering advances.
        java.lang.reflect.Field listener = MediaPlayer.class.getDeclaredField("mOnBufferingUpdateListener");
        listener.setAccessible(true);
        ((MediaPlayer.OnBufferingUpdateListener) listener.get(player)).onBufferingUpdate(player, percent);
        idle();
    }

    /** A tap at this fraction of the seek bar's track. */
    private static void touch(SeekBar bar, float fraction) {
        // Maps the fraction onto the bar's inner width between its paddings; for example, 0.25
        // lands a quarter of the way in from the left padding.
        float x = bar.getPaddingLeft() + fraction * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        // A down and then an up at the same point, 10 ms apart, make one tap.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
        idle();
    }

    @Test
    public void playerScreenShowsTheTrackAndOpensItsTags() throws Exception {
        duration = 36005000; // ten hours and five seconds
        startPlaying(FIRST);
        PlayerActivity screen = openPlayerFromMiniPlayer();
        TextView title = findText(screen, FIRST);
        // The title is selected and set to marquee ellipsize, so a long title scrolls.
        assertTrue(title.isSelected());
        assertEquals(android.text.TextUtils.TruncateAt.MARQUEE, title.getEllipsize());
        ImageView cover = screen.findViewById(R.id.imgAuthor);
        waitUntil(() -> drawn(cover).getScaleType() == ImageView.ScaleType.FIT_CENTER);

        idleFor(2000);
        // 36 005 000 ms is 10 h 0 min 5 s, so the total shows hours, while the played time shows
        // only minutes and seconds.
        assertEquals("10:00:05", ((TextView) screen.findViewById(R.id.tvDurationTotal)).getText().toString());
        assertEquals("00:02", ((TextView) screen.findViewById(R.id.tvDurationPlayed)).getText().toString());
        SeekBar seekBar = screen.findViewById(R.id.skbDuration);
        // The bar counts seconds: 36 005 000 ms / 1000 = 36 005.
        assertEquals(36005, seekBar.getMax());
        assertEquals(2, seekBar.getProgress());
        buffered(80);
        // 80 percent of 36 005 seconds is 28 804.
        assertEquals(28804, seekBar.getSecondaryProgress());

        assertTrue(findText(screen, "edm") != null && findText(screen, "party") != null);
        // The fourth tag slot is hidden, while the edm, party and festival tags are shown.
        assertEquals(View.GONE, screen.findViewById(R.id.tagInclude4).findViewById(R.id.tvTag).getVisibility());
        findText(screen, "festival").performClick();
        TagDetailActivity tag = launchNext(screen, TagDetailActivity.class);
        assertEquals("festival", tag.getActionBar().getTitle().toString());

        // Back from a player opened inside the app finishes it without starting Main.
        back(screen);
        assertTrue(screen.isFinishing());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void notificationOpensThePlayerWhoseBackOpensMain() throws Exception {
        startPlaying(FIRST);
        // Sending the content intent starts the player through the application, as a tapped
        // notification does.
        notification().contentIntent.send();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), opened.getComponent().getClassName());
        PlayerActivity screen = launch(PlayerActivity.class, opened);
        assertTrue(findText(screen, FIRST) != null);
        // A player opened from the notification starts Main when back finishes it.
        back(screen);
        assertTrue(screen.isFinishing());
        launchNext(screen, MainActivity.class);
    }

    @Test
    public void phoneCallPausesPlayback() throws IOException {
        startPlaying(FIRST);
        // One intent is reused, and putExtra replaces its state before each send.
        Intent call = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        // IDLE is neither ringing nor off-hook, so MusicEventReceiver ignores it and playback goes
        // on.
        main.sendBroadcast(call.putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_IDLE));
        idle();
        assertTrue(player.isPlaying());
        // Ringing pauses playback, broadcasts PAUSE and shows the pausing notification and the
        // play button, just as a pause tap does.
        main.sendBroadcast(call.putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING));
        idle();
        assertFalse(player.isPlaying());
        assertEquals(PlaybackState.PAUSE, last());
        assertEquals(R.layout.notification_player_pausing, notification().contentView.getLayoutId());
        assertTrue(showsButton(drawer().findViewById(R.id.btnPlay), R.drawable.bg_btn_play));
    }

    @Test
    public void unplayableTrackReportsAnErrorOnce() throws IOException {
        startMain("http://127.0.0.1:18080/files/uMnMDBR4hR.mp3"); // the second of Recent
        tap(main, FIRST);
        waitForTrack(FIRST);
        PlayerActivity screen = openPlayerFromMiniPlayer();
        screen.findViewById(R.id.btnNext).performClick();
        // The clock moves in 20 ms steps until preparing the unplayable source fails.
        waitUntil(() -> {
            idleFor(20);
            return last() == PlaybackState.PREPARE_ERROR;
        });
        // The failed track stays the current one in the sticky event.
        assertEquals(SECOND, playing().track.title);
        assertTrue(shows(screen, R.string.msg_get_track_information_error));
        assertTrue(showsButton(screen.findViewById(R.id.btnPlay), R.drawable.bg_btn_play));
        assertEquals(R.layout.notification_player_pausing, notification().contentView.getLayoutId());
        // Three more seconds bring no second PREPARE_ERROR, so the error is reported only once.
        idleFor(3000);
        assertEquals(1, count(PlaybackState.PREPARE_ERROR));

        // Back finishes the player, and Main, restarted and resumed, also shows the error message
        // and the play button.
        back(screen);
        home.restart().resume();
        idle();
        assertTrue(shows(main, R.string.msg_get_track_information_error));
        assertTrue(showsButton(drawer().findViewById(R.id.btnPlay), R.drawable.bg_btn_play));
    }

    @Test
    public void backOnHomeClosesTheDrawerThenMovesBackWhilePlayingElseExits() throws IOException {
        startPlaying(FIRST);
        // The first back closes the mini player drawer and leaves the task where it is.
        back(main);
        assertEquals(View.GONE, drawer().getVisibility());
        assertFalse(shadowOf(main).isTaskMovedToBack());
        // While playing, the next back moves the task to the back instead of finishing Main.
        back(main);
        assertTrue(shadowOf(main).isTaskMovedToBack());
        assertFalse(main.isFinishing());

        // Pausing through the notification and then pressing back ends the app: the service
        // broadcasts DESTROY and stops itself, the sticky event is gone, and Main finishes.
        clickNotification(R.id.btnPlay);
        back(main);
        assertEquals(PlaybackState.DESTROY, last());
        assertTrue(shows(main, R.string.msg_get_track_information_error));
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertNull(playing());
        assertTrue(main.isFinishing());
    }
}

/*
 * Plays music in the background with one MediaPlayer and a playlist. It is driven by
 * PlaybackMessage events from the UI, by broadcast control intents, and by a PhoneStateReceiver
 * registered for phone state changes. handleControl routes each action. Starting a track resets
 * the timing fields, shows a foreground loading notification and launches a PrepareTrackTask. When
 * the player reports prepared, onPrepared records the duration, starts playback and begins a
 * one-second progress ticker. Every state change goes through broadcastState, which posts a
 * PlayerState and a sticky PlaybackEvent. Next and previous do not play directly; they repost a
 * CHOOSE_START_PLAY message that comes back through onEvent. onCreate sets up the handler,
 * receivers and player, and onDestroy tears them down.
 */
package cyneto.mixes.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.telephony.TelephonyManager;

import de.greenrobot.event.EventBus;

import cyneto.mixes.AppApplication;
import cyneto.mixes.helpers.PlayerNotification;
import cyneto.mixes.helpers.WebServiceUrls;
import cyneto.mixes.model.Track;
import cyneto.mixes.model.event.PlaybackAction;
import cyneto.mixes.model.event.PlaybackEvent;
import cyneto.mixes.model.event.PlaybackMessage;
import cyneto.mixes.model.event.PlaybackState;
import cyneto.mixes.model.event.PlayerState;

import java.util.ArrayList;
import java.util.Random;

public class PlayMusicService extends Service {

    /**
     * controlReceiver handles these four actions. The package-name prefix keeps them distinct from
     * other apps' actions.
     */
    public final static String ACTION_PLAY_PAUSE = AppApplication.packageName + ".ACTION_NOTIFICATION_PLAY_PAUSE";
    public final static String ACTION_NEXT = AppApplication.packageName + ".ACTION_NOTIFICATION_NEXT";
    public final static String ACTION_PREV = AppApplication.packageName + ".ACTION_NOTIFICATION_PREV";
    public final static String ACTION_CLOSE = AppApplication.packageName + ".ACTION_NOTIFICATION_CLOSE";

    MediaPlayer mediaPlayer;
    Track currentTrack;
    /**
     * Set true in onPrepared and cleared when stopPlayback stops a playing track. togglePlayPause
     * will not resume, and seekToSeconds will not seek, while it is false.
     */
    boolean prepared;

    /**
     * Duration of the current track in ms, whole seconds and text. startTrack zeroes the numbers
     * and onPrepared fills them in; durationSeconds is set inside formatTime.
     */
    int durationMs;
    int durationSeconds;
    String durationText;

    /**
     * bufferedMs gates seeking on remote tracks, and bufferedSeconds is what listeners receive.
     */
    int bufferedMs;
    int bufferedSeconds;

    /**
     * errorReported limits onError to one PREPARE_ERROR per track, and bufferingComplete stops
     * buffer broadcasts after 100%. startTrack resets both.
     */
    boolean errorReported = false;
    boolean bufferingComplete = false;

    private int positionMs = 0;
    private String positionText;

    /**
     * Raw list of Track objects, replaced only when a message brings a queue. playlistIndex is the
     * current track's position, or -1 when indexOf cannot find it.
     */
    private ArrayList playlist;
    private int playlistIndex;

    private boolean shuffle;
    private boolean repeat;

    private Random random;

    /* Notification fields */
    private boolean notificationShown = false;

    /* Progress */
    Handler handler;
    /**
     * Each run of this ticker calls scheduleProgressUpdate, which posts it again one second later.
     */
    Runnable progressTicker;

    /* Intent manager */

    private BroadcastReceiver controlReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (ACTION_PLAY_PAUSE.equals(action)) {
                togglePlayPause();
            } else if (ACTION_PREV.equals(action)) {
                playPrevious();
            } else if (ACTION_NEXT.equals(action)) {
                playNext();
            } else if (ACTION_CLOSE.equals(action)) {
                stopPlayback();
            }
        }
    };

    /**
     * Kept so that a new startTrack can cancel a preparation that is still running.
     */
    private AsyncTask prepareTask;
    private PhoneStateReceiver phoneStateReceiver;

    /**
     * Broadcast player state.
     */
    void broadcastState(PlaybackState playbackState) {
        PlayerState ps = new PlayerState(playbackState);

        switch (playbackState) {
            case BUFF:
            case PLAYING_INFO:
                // positionMs is refreshed each second by scheduleProgressUpdate. formatTime may
                // also seek back to 0 here when repeat is on.
                positionText = formatTime(positionMs);
                ps.durationMs = durationMs;
                ps.positionText = positionText;
                ps.positionSeconds = positionMs /1000;
                ps.durationText = durationText;
                ps.durationSeconds = durationSeconds;
                ps.bufferedSeconds = bufferedSeconds;
                ps.playing = mediaPlayer.isPlaying();
                break;
            case PAUSE:
                positionText = formatTime(positionMs);
                ps.durationMs = durationMs;
                ps.positionText = positionText;
                ps.positionSeconds = positionMs /1000;
                ps.durationText = durationText;
                ps.durationSeconds = durationSeconds;
                ps.bufferedSeconds = bufferedSeconds;
                ps.playing = mediaPlayer.isPlaying();
                break;
            // PREPARE_SUCCESS carries only the duration. START_PREPARE, START_PLAY, RESUME and the
            // other states fall outside the switch and send just the state and the playback mode.
            case PREPARE_SUCCESS:
                ps.durationText = durationText;
                ps.durationSeconds = durationSeconds;
                break;
        }

        /* Add playback mode */
        ps.repeating = repeat;
        ps.shuffling = shuffle;
        /* Broadcast event */
        EventBus.getDefault().post(ps);
        /* Broadcast event with full information */
        EventBus.getDefault().postSticky(new PlaybackEvent(currentTrack, ps));
    }

    /**
     * Format a time in milliseconds as [hh:]mm:ss. Also updates the duration
     * in seconds and restarts the track near its end when repeat is on.
     */
    private String formatTime(int timeMs) {
        // Example: 3725000 ms gives minute 62, second 5 and hour 1. Minute then becomes 2, and the
        // text is "01:02:05". 65000 ms has no hour part and gives "01:05".
        int minute = timeMs / 60000;
        int second = (timeMs - minute * 60000) / 1000;
        int hour = minute / 60;
        /* Update duration seconds */
        if (timeMs == durationMs) {
            durationSeconds = minute * 60 + second;
        }

        // Positions arrive about once a second. So when 0 < remaining ≤ 2000 ms and repeat is on,
        // the player jumps back to the start instead of running to the end.
        if (durationMs - timeMs > 0 && durationMs - timeMs <= 2000) {
            if (repeat) {
                mediaPlayer.seekTo(0);
            }
        }
        minute = minute - hour * 60;

        String timeText = "";

        if (hour < 10 && hour > 0) {
            timeText += ("0" + hour + ":");
        } else if (hour >= 10) {
            timeText += (hour + ":");
        }

        if (minute >= 10) {
            timeText += (minute + ":");
        } else {
            timeText += ("0" + minute + ":");
        }

        if (second >= 10) {
            timeText += (second);
        } else {
            timeText += ("0" + second);
        }
        return timeText;
    }

    /* Stop playing but service is still running in background */
    final void stopPlayback() {
        // When AppApplication.isAppReady is false, the whole service shuts down instead of just
        // stopping the player.
        if (AppApplication.isAppReady) {
            notificationShown = false;
            stopForeground(true);
            // Only a playing track is stopped. A paused track keeps its prepared flag and no PAUSE
            // is broadcast, though the foreground notification is dropped either way.
            if (mediaPlayer.isPlaying()) {
                /* Mark as un-prepared */
                prepared = false;
                /* Stop playing */
                mediaPlayer.stop();
                /* Notify state for render */
                broadcastState(PlaybackState.PAUSE);
                /* We no longer need to update progress*/
                handler.removeCallbacks(progressTicker);
            }
        } else {
            /* Shutdown service */
            shutdown();
        }
    }

    /* Start playing new track */
    private void startTrack(final PlaybackMessage pmt) {
        /* Stop current task */
        if (prepareTask != null) {
            // cancel(true) also interrupts the task's thread if the task is running.
            prepareTask.cancel(true);
            prepareTask = null;
        }

        /* Send track visualization increase request */
        currentTrack = pmt.track;
        // Only links starting with http count as plays on the server; other tracks skip the
        // total_play increment.
        if (currentTrack.linkPlay.startsWith("http")) {
            WebServiceUrls.sendListenDownloadIncrement(this, "total_play", currentTrack.objectId);
        }

        /* Check if has a new queue */
        if (pmt.queue != null) {
            playlist = pmt.queue;
        }

        /* Update playlist index */
        playlistIndex = playlist.indexOf(currentTrack);

        errorReported = false;
        /* Reset buffering information */
        bufferingComplete = false;
        /* Ensure we are not updating progress anymore. */
        handler.removeCallbacks(progressTicker);
        /* Reset duration for another track*/
        durationSeconds = 0;
        positionMs = 0;
        durationMs = 0;

        /* Show loading notification immediately */
        if (!notificationShown) {
            // The first track after start or after stopPlayback promotes the service to the
            // foreground. Later tracks only refresh the same notification.
            startForeground(1034593948, PlayerNotification.showLoadingNotification(this));
            notificationShown = true;
        } else {
            PlayerNotification.showLoadingNotification(this);
        }
        /* Prepare the track in a background task */
        prepareTask = new PrepareTrackTask(this).execute();

        /* Broadcast Event */
        broadcastState(PlaybackState.START_PREPARE);
    }

    /**
     * Shutdown media player service.
     * Broadcasts the destroy event, then stops the service.
     */
    private void shutdown() {
        // broadcast dead event.
        PlayerState ps = new PlayerState(PlaybackState.DESTROY);
        // The DESTROY state is posted non-sticky, so the sticky PlaybackEvent keeps its last
        // state.
        EventBus.getDefault().post(ps);
        // then, destroy service.
        stopForeground(true);
        stopSelf();
    }

    final void playNext() {
        Track nextTrack = nextTrack();
        // A null result (end of the list, no playlist, or index -1) does nothing. Otherwise the
        // message loops back through onEvent into startTrack, the same path as a start request
        // from the UI.
        if (nextTrack != null) {
            // repost this request to force start current track.
            PlaybackMessage pmt = new PlaybackMessage(nextTrack, PlaybackAction.CHOOSE_START_PLAY);
            EventBus.getDefault().post(pmt);
        }
    }

    final void playPrevious() {
        Track prevTrack = previousTrack();
        if (prevTrack != null) {
            // repost this request to force start current track.
            PlaybackMessage pmt = new PlaybackMessage(prevTrack, PlaybackAction.CHOOSE_START_PLAY);
            EventBus.getDefault().post(pmt);
        }
    }

    private Track nextTrack() {
        Track track = null;
        if (shuffle) {
            /* If shuffle enabled, always get random item */
            track = randomTrack();
        } else if (playlist != null && playlistIndex >= 0 && playlistIndex < (playlist.size() - 1)) {
            /* Retrieve next if available */
            track = (Track) playlist.get(++playlistIndex);
        }
        return track;
    }

    private Track previousTrack() {
        Track track = null;
        if (shuffle) {
            /* If shuffle enabled, always get random item */
            track = randomTrack();
        } else if (playlist != null && playlistIndex > 0) {
            track = (Track) playlist.get(--playlistIndex);
        }
        return track;
    }

    private Track randomTrack() {
        Track track = null;
        if (playlist != null) {
            /* Choose a random index */
            playlistIndex = random.nextInt(playlist.size());
            if (playlistIndex != -1) {
                track = (Track) playlist.get(playlistIndex);
            }
        }
        return track;
    }

    private void initMediaPlayer() {
        mediaPlayer = new MediaPlayer();

        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int buffer) {
                if (prepared && !bufferingComplete) {
                    // buffer is a percentage, and dividing by 100 first drops the remainder. For
                    // example, 185432 ms at 50% gives 1854*50 = 92700 ms.
                    bufferedMs = mediaPlayer.getDuration() / 100 * buffer;
                    /* Broadcast player state */
                    if (buffer != 0 && durationMs != 0 && durationSeconds != 0) {
                        // Example: 185432*50/100 = 92716, times 185 = 17152460, divided by 185432
                        // is 92 seconds. The long cast keeps the product from overflowing an int
                        // on long tracks.
                        long percent = (long) durationMs * buffer / 100 * durationSeconds;
                        bufferedSeconds = (int) (percent / durationMs);
                        broadcastState(PlaybackState.BUFF);
                        /* Reduce repetitive buffering */
                        if (buffer == 100) {
                            // Later updates are ignored until startTrack clears the flag for the
                            // next track.
                            bufferingComplete = true;
                        }
                    }
                }
            }
        });

        // durationMs must be set before formatTime, since formatTime fills durationSeconds only
        // when timeMs equals durationMs. PREPARE_SUCCESS goes out before start, so listeners have
        // the duration before START_PLAY.
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                /* Update current state */
                prepared = true;
                /* Reset buffered position */
                bufferedMs = 0;
                /* Save duration time */
                durationMs = mediaPlayer.getDuration();
                /* Map to relative time */
                durationText = formatTime(durationMs);
                /* Notify temp ready info */
                broadcastState(PlaybackState.PREPARE_SUCCESS);
                /* Start playing */
                mediaPlayer.start();
                /* Notify start playing event */
                broadcastState(PlaybackState.START_PLAY);
                /* Enable update progress */
                handler.post(progressTicker);
                /* Show notification */
                PlayerNotification.showPlayerNotification(PlayMusicService.this, true);
            }
        });

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // At the end of a track this moves on like the next button. At the end of a list
                // that is not shuffled, nothing else plays.
                playNext();
            }
        });

        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // One specific what/extra pair is ignored; any other error is broadcast only once
                // per track. Returning true also keeps MediaPlayer from calling onCompletion after
                // the error.
                if ((what != 1 || extra != -2147483648) && !errorReported) {
                    broadcastState(PlaybackState.PREPARE_ERROR);
                    errorReported = true;
                    /* Show notification */
                    PlayerNotification.showPlayerNotification(PlayMusicService.this, false);
                }

                /* Return true to indicate that error is handled */
                return true;
            }
        });
    }

    private void initHandler() {
        // The handler binds to the looper of the thread running onCreate, so ticks and their
        // broadcasts run on that thread.
        handler = new Handler();
        progressTicker = new Runnable() {
            @Override
            public void run() {
                scheduleProgressUpdate();
            }
        };
    }

    /**
     * Reschedules itself before broadcasting, giving one PLAYING_INFO per second. It stops when
     * togglePlayPause, stopPlayback, startTrack or onDestroy removes the callback.
     */
    final void scheduleProgressUpdate() {
        // Get Current Player Position
        positionMs = mediaPlayer.getCurrentPosition();
        // One second period
        handler.postDelayed(progressTicker, 1000);
        // Notify position changed event.
        broadcastState(PlaybackState.PLAYING_INFO);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not offered; components reach the service only through EventBus and
        // broadcasts.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed. The intent
        // itself is not read, since control arrives through EventBus and the receivers.
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        // onDestroy releases everything set up here: the EventBus registration, both receivers,
        // the ticker and the MediaPlayer.
        super.onCreate();
        /* Initiate defaults */
        random = new Random();

        /* Listen for events */
        EventBus.getDefault().register(this);
        /* Init others */
        initHandler();
        /* Register Receivers */
        registerReceivers();
        /* Init Media Player */
        initMediaPlayer();
    }

    @Override
    public void onDestroy() {
        // Unregistering first stops further PlaybackMessage delivery before the player is
        // released.
        EventBus.getDefault().unregister(this);
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        handler.removeCallbacks(progressTicker);
        /* UnRegisterReceiver */
        if (controlReceiver != null) {
            unregisterReceiver(controlReceiver);
        }
        if (phoneStateReceiver != null) {
            unregisterReceiver(phoneStateReceiver);
        }
        super.onDestroy();
    }

    /**
     * Listen and handle playback control messages from Activities and other
     * components.
     */
    public void onEvent(PlaybackMessage pmt) {
        // This also receives the CHOOSE_START_PLAY messages that this service posts itself in
        // playNext and playPrevious.
        handleControl(pmt);
    }

    private void registerReceivers() {
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction(ACTION_PLAY_PAUSE);
        iFilter.addAction(ACTION_NEXT);
        iFilter.addAction(ACTION_PREV);
        iFilter.addAction(ACTION_CLOSE);
        // controlReceiver maps each of the four actions to togglePlayPause, playPrevious, playNext
        // or stopPlayback.
        registerReceiver(controlReceiver, iFilter);

        /* Register to handle phone call event */
        IntentFilter phoneFilter = new IntentFilter();
        phoneFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        /* Init and register phone receiver */
        phoneStateReceiver = new PhoneStateReceiver(this);
        registerReceiver(phoneStateReceiver, phoneFilter);
    }

    public void togglePlayPause() {
        // Pauses when the player is playing. Otherwise it resumes only if prepared, so a tap
        // before the first track is ready, or after stopPlayback, does nothing.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            broadcastState(PlaybackState.PAUSE);
            handler.removeCallbacks(progressTicker);
            PlayerNotification.showPlayerNotification(PlayMusicService.this, false);
        } else if (prepared) {
            mediaPlayer.start();
            broadcastState(PlaybackState.RESUME);
            handler.post(progressTicker);
            PlayerNotification.showPlayerNotification(PlayMusicService.this, true);
        }
    }

    public void seekToSeconds(int seconds) {
        if (durationSeconds != 0) {
            if (prepared) {
                // Milliseconds per second are taken as a whole number. For example, durationMs
                // 185432 and durationSeconds 185 give 1002, so seconds 60 seeks to 60120.
                int targetMs = (durationMs / durationSeconds) * seconds;
                if (seconds >= 0 && durationSeconds > 0) {
                    // Remote tracks seek only inside the buffered range, while links not starting
                    // with http seek freely. A request past the buffer is dropped, not queued.
                    if (bufferedMs >= targetMs || !currentTrack.linkPlay.startsWith("http")) {
                        mediaPlayer.seekTo(targetMs);
                    }
                }
            }
        }
    }

    /**
     * Handle control from Activities & other components.
     */
    public void handleControl(PlaybackMessage pmt) {
        // Any action not listed here falls through the switch with no effect.
        switch (pmt.action) {
            case CHOOSE_START_PLAY:
                startTrack(pmt);
                break;
            case CHOOSE_DESTROY_ACTIVITY:
                // This stops the whole service, unlike ACTION_CLOSE, which goes through
                // stopPlayback and keeps the service running when isAppReady.
                shutdown();
                break;
            case CHOOSE_PAUSE_OR_RESUME:
                togglePlayPause();
                break;
            case CHOOSE_REPEAT:
                // Repeat and shuffle only toggle here. The new values reach listeners with the
                // next broadcastState through repeating and shuffling.
                repeat = !repeat;
                break;
            case CHOOSE_SHUFF:
                shuffle = !shuffle;
                break;
            case CHOOSE_NEXT:
                playNext();
                break;
            case CHOOSE_PREV:
                playPrevious();
                break;
            case CHOOSE_SEEK_TO:
                // pmt.seekSeconds is passed through unchanged as the seek value.
                seekToSeconds(pmt.seekSeconds);
                break;
        }
    }
}

/*
 * Full-screen player. It shows the current track's title in its own toolbar and the track's
 * thumbnail in an image view. The track comes from the sticky PlaybackEvent in onCreate and
 * onResume, and from each PlaybackMessage as it arrives. Back is handed to the player fragment
 * along with the autoPlay flag read from the intent.
 */
package cyneto.mixes.activities.player;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;

import de.greenrobot.event.EventBus;

import com.koushikdutta.ion.Ion;

import cyneto.mixes.AppApplication;
import cyneto.mixes.R;
import cyneto.mixes.activities.BaseActivity;
import cyneto.mixes.fragments.player.PlayerFragment;
import cyneto.mixes.model.Track;
import cyneto.mixes.model.event.PlaybackEvent;
import cyneto.mixes.model.event.PlaybackMessage;

public class PlayerActivity extends BaseActivity {
    /**
     * The intent extra key is built from the package name. Callers put a boolean under it to set
     * autoPlay.
     */
    public static final String EXTRA_AUTO_PLAY = AppApplication.packageName + ".EXTRA_PARAM";

    private PlayerFragment playerFragment;
    private ImageView authorImage;
    private boolean autoPlay;

    private void showTrack(Track track) {
        // A null track leaves the current title and image as they are.
        if (track != null) {
            getSupportActionBar().setTitle(track.title);
            String thumb = track.thumb;
            // The thumbnail loads asynchronously: the loading image shows until it finishes, and
            // the error image shows if the load fails.
            Ion.with(authorImage).placeholder(R.mipmap.loading).error(R.mipmap.error).fitCenter().smartSize(true)
                    .load(thumb);
        }
    }

    /**
     * Installs the layout's toolbar directly instead of using an inherited setupToolbar, and
     * leaves the title to showTrack.
     */
    private void setupPlayerToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.mipmap.ic_arrow_back_white_24dp);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
    }

    @Override
    public void onBackPressed() {
        // The default back handling is not called, so the player fragment decides how to leave,
        // based on autoPlay.
        playerFragment.exitPlayer(autoPlay);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);

        if (getIntent() != null) {
            // autoPlay stays true when the extra is missing.
            autoPlay = getIntent().getBooleanExtra(EXTRA_AUTO_PLAY, true);
        }

        authorImage = (ImageView) findViewById(R.id.imgAuthor);

        setupPlayerToolbar();

        // Taken from the inflated layout, so onBackPressed depends on this lookup having found the
        // fragment.
        playerFragment = (PlayerFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
        if(EventBus.getDefault() != null) {
            // The last sticky PlaybackEvent fills the screen at once, without waiting for the next
            // playback message.
            PlaybackEvent lastEvent = EventBus.getDefault().getStickyEvent(PlaybackEvent.class);

            if (lastEvent != null) {
                showTrack(lastEvent.track);
            }
        }
    }

    public void onEvent(PlaybackMessage msg) {
        // msg.track may be null; showTrack then leaves the screen as it is.
        showTrack(msg.track);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(EventBus.getDefault() != null) {
            // Reading the sticky event again on resume picks up any track change made while the
            // screen was hidden.
            PlaybackEvent lastEvent = EventBus.getDefault().getStickyEvent(PlaybackEvent.class);

            if (lastEvent != null) {
                showTrack(lastEvent.track);
            }
        }
    }
}

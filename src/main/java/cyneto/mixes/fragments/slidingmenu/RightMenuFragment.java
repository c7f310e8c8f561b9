/*
 * Shows a compact playback panel with a cover image and play, next and previous buttons, kept in
 * step with the player through EventBus. Button taps only post PlaybackMessage actions, and a tap
 * on the cover opens PlayerActivity. Incoming PlayerState events switch the play button between a
 * loading spinner, a play icon and a pause icon, and PlaybackMessage events swap the cover. On
 * resume the sticky PlaybackEvent replays the last track and state, so the panel catches up on
 * anything posted while it was paused.
 */
package cyneto.mixes.fragments.slidingmenu;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.koushikdutta.ion.Ion;

import de.greenrobot.event.EventBus;

import cyneto.mixes.R;
import cyneto.mixes.activities.DrawerActivity;
import cyneto.mixes.activities.player.PlayerActivity;
import cyneto.mixes.fragments.EventBusFragment;
import cyneto.mixes.model.Track;
import cyneto.mixes.model.event.PlaybackAction;
import cyneto.mixes.model.event.PlaybackEvent;
import cyneto.mixes.model.event.PlaybackMessage;
import cyneto.mixes.model.event.PlayerState;

public class RightMenuFragment extends EventBusFragment implements View.OnClickListener {
    private ImageView authorImage;
    private ImageView playButton;
    private ImageView nextButton;
    private ImageView prevButton;
    private ProgressBar loadingBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false for attachToRoot leaves attaching the view to the fragment; the container
        // only supplies layout params.
        return inflater.inflate(R.layout.fragment_right_menu_new, container, false);
    }

    /**
     * onPlayerState uses these fields without null checks, so they must be bound before any
     * state arrives.
     */
    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        authorImage = (ImageView) view.findViewById(R.id.imgAuthor);
        authorImage.setOnClickListener(this);

        playButton = (ImageView) view.findViewById(R.id.btnPlay);
        playButton.setOnClickListener(this);

        nextButton = (ImageView) view.findViewById(R.id.btnNext);
        nextButton.setOnClickListener(this);

        prevButton = (ImageView) view.findViewById(R.id.btnPrev);
        prevButton.setOnClickListener(this);

        loadingBar = (ProgressBar) view.findViewById(R.id.prgLoading);
    }

    /**
     * START_PREPARE swaps the play button for the spinner. DESTROY and PREPARE_ERROR restore a
     * play icon and show an error. Every other state shows the spinner hidden and picks play or
     * pause from playerState.playing.
     */
    public void onPlayerState(PlayerState playerState) {
        /* React to state changes */
        switch (playerState.state) {
            case START_PREPARE:
                /* Show loading */
                playButton.setVisibility(View.GONE);
                loadingBar.setVisibility(View.VISIBLE);
                break;
            case DESTROY:
            // DESTROY shares this branch, so a service shutdown also shows the track error
            // message.
            case PREPARE_ERROR:
                /* Hide loading */
                loadingBar.setVisibility(View.GONE);
                playButton.setVisibility(View.VISIBLE);
                playButton.setBackgroundResource(R.drawable.bg_btn_play);

                /* Show error */
                Snackbar.make(getView(), R.string.msg_get_track_information_error, Snackbar.LENGTH_LONG)
                        .setAction(R.string.lbl_btn_ok, null).show();
                break;
            default:
                /* Hide loading */
                loadingBar.setVisibility(View.GONE);
                playButton.setVisibility(View.VISIBLE);
                /* Translate states */
                if (playerState.playing) {
                    playButton.setBackgroundResource(R.drawable.bg_btn_pause);
                } else {
                    playButton.setBackgroundResource(R.drawable.bg_btn_play);
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        /* Load last state */
        PlaybackEvent event = EventBus.getDefault().getStickyEvent(PlaybackEvent.class);
        if(event!=null) {
            /* Load last player state */
            loadCover(event.track);
            onPlayerState(event.playerState);
        }
    }

    /**
     * A null track leaves the current image as it is. Ion shows the loading placeholder until the
     * thumbnail arrives and the error image if it fails.
     */
    private void loadCover(Track track) {
        if (track != null) {
            String cover;
            cover = track.thumb;
            /* Load cover to image view */
            Ion.with(authorImage).placeholder(R.mipmap.loading).error(R.mipmap.error).fitCenter().smartSize(true).load(cover);
        }
    }

    @Override
    public void onClick(View v) {
        // The three transport buttons change no UI here; the service acts on the posted message,
        // and the result comes back later as a PlayerState through onEvent.
        int i = v.getId();
        if (i == R.id.imgAuthor) {
            PlaybackEvent event = EventBus.getDefault().getStickyEvent(PlaybackEvent.class);
            // Without a sticky PlaybackEvent nothing has been broadcast yet, so a tap on the cover
            // does nothing.
            if (event != null) {
                /* Start Player Activity*/
                Intent intent = new Intent(getActivity(), PlayerActivity.class);
                intent.putExtra(PlayerActivity.EXTRA_AUTO_PLAY, false);
                // The right drawer closes only when getActivity() is a DrawerActivity.
                startActivity(intent);

                /* Close right menu */
                if (getActivity() instanceof DrawerActivity) {
                    ((DrawerActivity) getActivity()).setRightDrawerOpen(false);
                }
            }
        } else if (i == R.id.btnPlay) {
            /* Notify play or pause */
            PlaybackMessage pmt = new PlaybackMessage(PlaybackAction.CHOOSE_PAUSE_OR_RESUME);
            // CHOOSE_PAUSE_OR_RESUME leaves the choice to the service, which pauses or resumes
            // from its own player state in togglePlayPause.
            EventBus.getDefault().post(pmt);
        } else if (i == R.id.btnNext) {
            /* Notify play next */
            PlaybackMessage pmt = new PlaybackMessage(PlaybackAction.CHOOSE_NEXT);
            EventBus.getDefault().post(pmt);
        } else if (i == R.id.btnPrev) {
            /* Notify play previous */
            PlaybackMessage pmt = new PlaybackMessage(PlaybackAction.CHOOSE_PREV);
            EventBus.getDefault().post(pmt);
        }
    }

    /**
     * One handler receives every posted type and filters by class. loadCover skips a null track,
     * so a message without one leaves the cover as it is.
     */
    public void onEvent(Object event) {
        if (event instanceof PlaybackMessage) {
            loadCover(((PlaybackMessage) event).track);
        } else if (event instanceof PlayerState) {
            onPlayerState((PlayerState) event);
        }
    }
}

/*
 * Pauses a playing PlayMusicService player when an event arrives, broadcasts PAUSE, removes the
 * progressTicker callbacks from the service handler and shows the player notification again with
 * false; the action and date are ignored.
 */
package cyneto.mixes.service;

import android.content.Context;

import cyneto.mixes.receivers.MusicEventReceiver;
import cyneto.mixes.helpers.PlayerNotification;
import cyneto.mixes.model.event.PlaybackState;

import java.util.Date;

class PhoneStateReceiver extends MusicEventReceiver {
    final PlayMusicService service;

    PhoneStateReceiver(PlayMusicService service) {
        this.service = service;
    }

    @Override
    protected void onEvent(Context context, String action, Date date) {
        // A player that is not playing is left alone, so repeated events send no extra PAUSE.
        if (service.mediaPlayer.isPlaying()) {
            service.mediaPlayer.pause();
            service.broadcastState(PlaybackState.PAUSE);
            service.handler.removeCallbacks(service.progressTicker);
            PlayerNotification.showPlayerNotification(service, false);
        }
    }
}

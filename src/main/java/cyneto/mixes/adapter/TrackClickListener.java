package cyneto.mixes.adapter;

import android.view.View;

import de.greenrobot.event.EventBus;

import cyneto.mixes.model.Track;
import cyneto.mixes.model.event.PlaybackAction;
import cyneto.mixes.model.event.PlaybackMessage;

/**
 * Posts a PlaybackMessage for the tapped track with CHOOSE_START_PLAY on the default EventBus,
 * attaching the adapter's whole track list as the queue. DrawerActivity reacts to such messages by
 * opening the right drawer.
 */
class TrackClickListener implements View.OnClickListener {

    final TrackAdapter adapter;
    /**
     * The position is fixed at bind time, so if the list changes without a rebind, a click reads
     * whatever track is now at that index.
     */
    final int position;

    TrackClickListener(TrackAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        PlaybackMessage message;
        message = new PlaybackMessage((Track) adapter.tracks.get(position),
                PlaybackAction.CHOOSE_START_PLAY);
        message.queue = adapter.tracks;
        EventBus.getDefault().post(message);
    }
}

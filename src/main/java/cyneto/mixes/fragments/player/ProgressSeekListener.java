/*
 * Turns user drags on the duration seek bar into CHOOSE_SEEK_TO messages on the default EventBus,
 * with the bar position as the seek seconds.
 */
package cyneto.mixes.fragments.player;

import android.widget.SeekBar;

import de.greenrobot.event.EventBus;

import cyneto.mixes.model.event.PlaybackAction;
import cyneto.mixes.model.event.PlaybackMessage;

class ProgressSeekListener implements
		SeekBar.OnSeekBarChangeListener {
	final PlayerFragment fragment;

	ProgressSeekListener(PlayerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Progress that the code sets (updatePlayback, the reset tasks) arrives with fromUser
		// false and is ignored, so display updates never come back as seeks.
		if (fromUser) {
			PlaybackMessage message = new PlaybackMessage(
					PlaybackAction.CHOOSE_SEEK_TO);
			message.seekSeconds = progress;
			EventBus.getDefault().post(message);
		}
	}
}

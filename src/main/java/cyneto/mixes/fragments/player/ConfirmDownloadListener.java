/*
 * Positive button of the download confirmation dialog; clicking it makes PlayerFragment start
 * downloading the track held in the sticky playback event.
 */
package cyneto.mixes.fragments.player;

import android.content.DialogInterface;

class ConfirmDownloadListener implements DialogInterface.OnClickListener {
	final PlayerFragment fragment;

	ConfirmDownloadListener(PlayerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.startDownload();
	}
}

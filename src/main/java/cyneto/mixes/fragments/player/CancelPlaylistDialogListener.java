/*
 * Negative button of the add-to-playlist dialog; it closes the dialog without calling submit, so
 * nothing is added to a playlist.
 */
package cyneto.mixes.fragments.player;

import android.content.DialogInterface;

class CancelPlaylistDialogListener implements
		DialogInterface.OnClickListener {
	final PlayerFragment fragment;

	CancelPlaylistDialogListener(PlayerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

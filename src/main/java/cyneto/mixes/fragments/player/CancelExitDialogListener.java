/*
 * Negative button of the exit confirmation dialog; it only dismisses the dialog, so the pending
 * download and the player stay as they were.
 */
package cyneto.mixes.fragments.player;

import android.content.DialogInterface;

class CancelExitDialogListener implements DialogInterface.OnClickListener {
	final PlayerFragment fragment;

	CancelExitDialogListener(PlayerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

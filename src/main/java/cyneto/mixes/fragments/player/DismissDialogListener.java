/*
 * Negative button of the download confirmation dialog; it only dismisses the dialog, so
 * startDownload is never called.
 */
package cyneto.mixes.fragments.player;

import android.content.DialogInterface;

class DismissDialogListener implements
		DialogInterface.OnClickListener {
	final PlayerFragment fragment;

	DismissDialogListener(PlayerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

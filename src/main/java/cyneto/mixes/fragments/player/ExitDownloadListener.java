/*
 * Positive button of the exit confirmation shown while a download is pending. It cancels the
 * download and removes its notification, then closes the player, reopening MainActivity first when
 * exit is true.
 */
package cyneto.mixes.fragments.player;

import android.content.DialogInterface;
import android.content.Intent;

import cyneto.mixes.activities.home.MainActivity;

class ExitDownloadListener implements DialogInterface.OnClickListener {
	final PlayerFragment fragment;
	/**
	 * Carries exitPlayer's openMain flag: true returns to MainActivity, false only finishes the
	 * activity.
	 */
	final boolean exit;

	ExitDownloadListener(PlayerFragment fragment, boolean exit) {
		this.fragment = fragment;
		this.exit = exit;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.cancelDownload();
		fragment.notificationManager.cancel(108530273);

		if (exit) {
			Intent intent = new Intent(fragment.getActivity(),
					MainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
			fragment.startActivity(intent);
			fragment.getActivity().finish();
		} else {
			fragment.getActivity().finish();
		}
	}
}

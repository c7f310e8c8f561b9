/*
 * Completion handler for the Ion file download that PlayerFragment.startDownload begins. It first
 * clears the fragment's pending request, then reports success or failure by reposting the
 * fragment's shared notification with a final text and no progress bar.
 */
package cyneto.mixes.fragments.player;

import android.content.Intent;
import android.net.Uri;

import com.koushikdutta.async.future.FutureCallback;

import cyneto.mixes.R;

import java.io.File;

class DownloadCallback implements FutureCallback<File> {
	final PlayerFragment fragment;

	DownloadCallback(PlayerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCompleted(Exception e, File file) {
		// Clearing the request first lets confirmDownload and exitPlayer treat the download as
		// finished, whatever the outcome.
		fragment.cancelDownload();

		if (e == null && file != null) {
			fragment.saveDownloadedTrack();

			fragment.notificationBuilder
					.setContentText(fragment
							.getResources()
							.getString(
									R.string.msg_download_complete))
					.setProgress(0, 0, false);
			fragment.notificationManager.notify(108530273,
					fragment.notificationBuilder.build());
			// Asks the media scanner to index the new file so media apps can find it.
			fragment.getActivity().sendBroadcast(
					new Intent(
							Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
							Uri.fromFile(file)));
		} else {
			fragment.notificationBuilder
					.setContentText(fragment.getResources().getString(
							R.string.msg_download_error))
					.setProgress(0, 0, false);
			fragment.notificationManager.notify(108530273,
					fragment.notificationBuilder.build());
			if (e != null) e.printStackTrace();
		}
	}
}

/*
 * Progress handler for the running download: each call turns the byte counts into a percentage and
 * reposts the shared download notification.
 */
package cyneto.mixes.fragments.player;

import com.koushikdutta.ion.ProgressCallback;

class DownloadProgressListener implements ProgressCallback {
	final PlayerFragment fragment;

	DownloadProgressListener(PlayerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onProgress(long totalDownloaded, long total) {
		// An unknown length (total 0 or less) shows a moving bar with no percentage.
		int percent = total > 0 ? (int) ((float) totalDownloaded / (float) total * 100.0f) : 0;
		// For example, 2,500,000 of 10,000,000 bytes gives 25, shown as the subtext "25%" on a bar
		// whose maximum is 100.
		fragment.notificationBuilder.setSubText(total > 0 ? percent + "%" : null).setProgress(100, percent,
				total <= 0);
		fragment.notificationManager.notify(108530273,
				fragment.notificationBuilder.build());
	}
}

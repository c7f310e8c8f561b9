package cyneto.mixes.fragments.player;

import com.b.b.bo;

/**
 * Reports progress under the same notification id as DownloadCallback, so each update replaces the
 * last. Example: 512 of 2048 bytes gives 25%.
 */
class DownloadProgressListener implements bo {
	final PlayerFragment fragment;

	DownloadProgressListener(PlayerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a(long totalDownloaded, long total) {
		int percent = (int) ((float) totalDownloaded / (float) total * 100.0f);
		fragment.notificationBuilder.c(percent + "%").a(100, percent,
				false);
		fragment.notificationManager.notify(108530273,
				fragment.notificationBuilder.a());
	}
}

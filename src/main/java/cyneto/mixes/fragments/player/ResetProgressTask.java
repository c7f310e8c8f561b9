/*
 * Posted to the seek bar by resetSeekBar; it sets the played position to 0 on the UI thread.
 */
package cyneto.mixes.fragments.player;

class ResetProgressTask implements Runnable {
	final PlayerFragment fragment;

	ResetProgressTask(PlayerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.durationSeekBar.setProgress(0);
	}
}

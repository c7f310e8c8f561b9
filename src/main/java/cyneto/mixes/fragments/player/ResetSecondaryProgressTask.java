/*
 * Posted by resetSeekBar next to ResetProgressTask; it sets the buffered (secondary) progress to
 * 0.
 */
package cyneto.mixes.fragments.player;

class ResetSecondaryProgressTask implements Runnable {
	final PlayerFragment fragment;

	ResetSecondaryProgressTask(PlayerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.durationSeekBar.setSecondaryProgress(0);
	}
}

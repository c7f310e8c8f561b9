/*
 * Action for the OK button of the track-error snackbar in PlayerFragment; clicking it runs no code
 * of its own.
 */
package cyneto.mixes.fragments.player;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
	final PlayerFragment fragment;

	NoOpClickListener(PlayerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Do nothing
	}
}

/*
 * Action for the OK button of the favorite-added snackbar; the click runs no code of its own.
 */
package cyneto.mixes.fragments.player;

import android.view.View;

class FavoriteAddedListener implements View.OnClickListener {
	final PlayerFragment fragment;

	FavoriteAddedListener(PlayerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
	}
}

package cyneto.mixes.views;

import android.view.View;

/**
 * The OK action does nothing more; the Snackbar dismisses itself.
 */
class AlreadyInPlaylistFirstListener implements View.OnClickListener {
    final AddToPlaylistView owner;

    AlreadyInPlaylistFirstListener(AddToPlaylistView view) {
        this.owner = view;
    }

    public void onClick(View view) {

    }
}

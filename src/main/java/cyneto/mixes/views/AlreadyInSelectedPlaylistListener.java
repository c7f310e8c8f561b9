/*
 * Empty OK action for the Snackbar saying the track is already in the playlist picked in the
 * spinner.
 */
package cyneto.mixes.views;

import android.view.View;

class AlreadyInSelectedPlaylistListener implements View.OnClickListener {
    final AddToPlaylistView owner;

    AlreadyInSelectedPlaylistListener(AddToPlaylistView view) {
        this.owner = view;
    }

    public void onClick(View view) {

    }
}

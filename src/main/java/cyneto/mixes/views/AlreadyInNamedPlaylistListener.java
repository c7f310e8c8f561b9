/*
 * Empty OK action for the Snackbar saying the track is already in the playlist named in the field.
 */
package cyneto.mixes.views;

import android.view.View;

class AlreadyInNamedPlaylistListener implements View.OnClickListener {
    final AddToPlaylistView owner;

    AlreadyInNamedPlaylistListener(AddToPlaylistView view) {
        this.owner = view;
    }

    public void onClick(View view) {

    }
}

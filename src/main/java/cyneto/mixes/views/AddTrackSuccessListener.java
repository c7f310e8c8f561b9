/*
 * Empty OK action for the Snackbar shown after a track is added to a playlist.
 */
package cyneto.mixes.views;

import android.view.View;

class AddTrackSuccessListener implements View.OnClickListener {
    final AddToPlaylistView owner;

    AddTrackSuccessListener(AddToPlaylistView view) {
        this.owner = view;
    }

    public void onClick(View view) {

    }
}

/*
 * Serves as the OK action on the snackbar that confirms a playlist rename, holding the
 * PlaylistEditListener that created it.
 */
package cyneto.mixes.views;

import android.view.View;

class PlaylistEditSuccessListener implements View.OnClickListener {
    final PlaylistEditListener owner;

    PlaylistEditSuccessListener(PlaylistEditListener owner) {
        this.owner = owner;
    }

    // The action only dismisses the snackbar.
    @Override
    public void onClick(View v) {}
}

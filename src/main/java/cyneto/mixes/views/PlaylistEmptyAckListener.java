/*
 * Serves as the OK action on the snackbar warning that a playlist name cannot be empty, holding
 * the listener that created it.
 */
package cyneto.mixes.views;

import android.view.View;

class PlaylistEmptyAckListener implements View.OnClickListener {
    final PlaylistEditListener owner;

    PlaylistEmptyAckListener(PlaylistEditListener owner) {
        this.owner = owner;
    }

    // The action only dismisses the snackbar.
    @Override
    public void onClick(View v) {}
}

/*
 * Empty OK action for the Snackbar telling the user that a playlist name cannot be empty.
 */
package cyneto.mixes.views;

import android.view.View;

class CreatePlaylistEmptyListener implements View.OnClickListener {
    final CreatePlaylistClickListener owner;

    CreatePlaylistEmptyListener(CreatePlaylistClickListener _this) {
        this.owner = _this;
    }

    public void onClick(View view) {

    }
}

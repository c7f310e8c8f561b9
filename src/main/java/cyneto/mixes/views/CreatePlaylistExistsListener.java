/*
 * Empty OK action for the Snackbar telling the user that a playlist with that name already exists.
 */
package cyneto.mixes.views;

import android.view.View;

class CreatePlaylistExistsListener implements View.OnClickListener {
    final CreatePlaylistClickListener owner;

    CreatePlaylistExistsListener(CreatePlaylistClickListener _this) {
        this.owner = _this;
    }

    public void onClick(View view) {

    }
}

/*
 * Serves as the OK action on the snackbar shown when a playlist rename fails, holding the
 * PlaylistEditListener that created it.
 */
package cyneto.mixes.views;

import android.view.View;

class PlaylistEditFailedListener implements View.OnClickListener {
    final PlaylistEditListener owner;

    PlaylistEditFailedListener(PlaylistEditListener owner) {
        this.owner = owner;
    }

    // The action only dismisses the snackbar.
    @Override
    public void onClick(View v) {}
}

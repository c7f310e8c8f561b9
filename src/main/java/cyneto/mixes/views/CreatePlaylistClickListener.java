/*
 * Handles OK in the create-playlist dialog, using the name held in the dialog's playlistName. When
 * no playlist has that name, a new tbl_playlist row stamped with the current date and time is
 * inserted, the fragment is refreshed and a success Snackbar appears on its view; an existing name
 * only produces an exists Snackbar.
 */
package cyneto.mixes.views;

import android.content.DialogInterface;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;

import cyneto.mixes.R;
import cyneto.mixes.database.DatabaseManager;
import cyneto.mixes.fragments.playlist.PlaylistFragment;
import cyneto.mixes.helpers.DateUtils;
import cyneto.mixes.model.Category;

class CreatePlaylistClickListener implements DialogInterface.OnClickListener {
    final CreatePlaylistDialog dialog;
    final PlaylistFragment fragment;

    CreatePlaylistClickListener(CreatePlaylistDialog dialog, PlaylistFragment playlistFragment) {
        this.dialog = dialog;
        this.fragment = playlistFragment;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        Category playlist;

        // TextUtils.isEmpty treats null and the empty string alike, so a name that was never typed
        // goes to the empty-name message.
        if (!TextUtils.isEmpty(this.dialog.playlistName)) {
            playlist = DatabaseManager.getInstance().getPlaylistByName(this.dialog.playlistName);
            if (playlist == null) {
                playlist = new Category(this.dialog.playlistName, DateUtils.formatCurrentDateTime());
                DatabaseManager.getInstance().insert("tbl_playlist", playlist.toContentValues());
                this.fragment.refresh();
                Snackbar.make(this.fragment.getView(), R.string.msg_create_playlist_success, Snackbar.LENGTH_LONG)
                        .setAction(R.string.lbl_btn_ok, new CreatePlaylistSuccessListener(this))
                        .show();
            } else {
                Snackbar.make(this.fragment.getView(), R.string.msg_create_playlist_exist, Snackbar.LENGTH_LONG)
                        .setAction(R.string.lbl_btn_ok, new CreatePlaylistExistsListener(this))
                        .show();
            }
        } else if (TextUtils.isEmpty(this.dialog.playlistName)) {
            // Reached only for null or empty names; a name made of spaces is not empty, so it goes
            // through the lookup and insert above.
            Snackbar.make(this.fragment.getView(), R.string.msg_playlist_cannot_empty, Snackbar.LENGTH_LONG)
                    .setAction(R.string.lbl_btn_ok, new CreatePlaylistEmptyListener(this))
                    .show();
        }
    }
}

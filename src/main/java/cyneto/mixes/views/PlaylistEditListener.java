/*
 * Handles the confirm button of the edit-playlist dialog by renaming a playlist row in
 * tbl_playlist through DatabaseManager. It reads the typed name from form.playlistName. An empty
 * name only shows a warning snackbar. A non-empty name that differs from playlist.name is written
 * to the database. If the update changes more than zero rows, the fragment is refreshed and a
 * success snackbar appears; otherwise a failure snackbar appears. Each snackbar's OK action gets
 * its own listener class, which keeps a reference to this one.
 */
package cyneto.mixes.views;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;

import cyneto.mixes.R;
import cyneto.mixes.database.DatabaseManager;
import cyneto.mixes.fragments.playlist.PlaylistFragment;
import cyneto.mixes.model.Category;

class PlaylistEditListener implements DialogInterface.OnClickListener {
    final EditPlaylistDialog form;
    final PlaylistFragment fragment;
    final Category playlist;

    PlaylistEditListener(EditPlaylistDialog form, PlaylistFragment fragment, Category playlist) {
        this.form = form;
        this.fragment = fragment;
        this.playlist = playlist;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // TextUtils.isEmpty counts both a null and a zero-length name as empty, so neither reaches
        // the database. A null playlist, or a name equal to the current one, matches neither
        // branch, so nothing happens.
        if (TextUtils.isEmpty(form.playlistName)) {
            // Messages appear only when both fragment and fragment.getView() are non-null.
            if (fragment != null && fragment.getView() != null) {
                Snackbar.make(fragment.getView(), R.string.msg_playlist_cannot_empty,
                        Snackbar.LENGTH_LONG
                ).setAction(R.string.lbl_btn_ok,
                        new PlaylistEmptyAckListener(this)
                ).show();
            }
        } else if (playlist != null &&
                !TextUtils.isEmpty(form.playlistName) &&
                !form.playlistName.equals(playlist.name)) {
            ContentValues values = new ContentValues();
            values.put("name", form.playlistName);
            // The id is embedded directly in the selection (id 7 gives "_id = 7"), which is why
            // null is passed as the selection arguments.
            String selection = "_id = " + playlist.id;
            if (DatabaseManager.getInstance().update("tbl_playlist", values, selection, null) > 0) {
                // The list is reloaded only when at least one row changed, so it shows the new
                // name.
                fragment.refresh();
                if (fragment != null && fragment.getView() != null) {
                    Snackbar.make(fragment.getView(), R.string.msg_edit_playlist_success,
                            Snackbar.LENGTH_LONG
                    ).setAction(R.string.lbl_btn_ok,
                            new PlaylistEditSuccessListener(this)
                    ).show();
                }
            } else {
                if (fragment != null && fragment.getView() != null) {
                    Snackbar.make(fragment.getView(), R.string.msg_edit_playlist_failed,
                            Snackbar.LENGTH_LONG
                    ).setAction(R.string.lbl_btn_ok,
                            new PlaylistEditFailedListener(this)
                    ).show();
                }
            }
        }
    }
}

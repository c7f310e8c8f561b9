/*
 * Shows a dialog at once with one name field, an OK button handled by CreatePlaylistClickListener
 * and a Cancel button that dismisses it; constructing the builder is enough to display the dialog.
 */
package cyneto.mixes.views;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import cyneto.mixes.R;
import cyneto.mixes.fragments.playlist.PlaylistFragment;

public class CreatePlaylistDialog extends AlertDialog.Builder {
    /**
     * Starts as null; the OK handler reads it as the name to create and treats null as empty.
     */
    String playlistName;

    public CreatePlaylistDialog(Context context, final PlaylistFragment playlistFragment) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_edit_playlist, null);
        this.setView(view);
        this.setTitle(R.string.title_dialog_create_playlist)
                .setPositiveButton(R.string.lbl_btn_ok, new CreatePlaylistClickListener(this, playlistFragment))
                .setNegativeButton(R.string.lbl_btn_cancel, new DialogCancelListener(this));
        EditText playlistNameEdit = (EditText) view.findViewById(R.id.edtPlaylist);
        playlistNameEdit.addTextChangedListener(new CreatePlaylistTextWatcher(this));
        this.show();
    }
}

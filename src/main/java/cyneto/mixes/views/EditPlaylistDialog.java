package cyneto.mixes.views;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import cyneto.mixes.R;
import cyneto.mixes.fragments.playlist.PlaylistFragment;
import cyneto.mixes.model.Category;

/**
 * Builder that shows an edit dialog prefilled with the playlist's current name, and displays it as
 * soon as it is constructed.
 */
public class EditPlaylistDialog extends AlertDialog.Builder {
    String playlistName;

    public EditPlaylistDialog(Context context, final PlaylistFragment playlistFragment, final Category playlist) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_edit_playlist, null);
        this.setView(view);
        this.setTitle(R.string.title_dialog_edit_playlist)
                .setPositiveButton(R.string.lbl_btn_ok, new PlaylistEditListener(this, playlistFragment, playlist))
                .setNegativeButton(R.string.lbl_btn_cancel, new EditDialogCancelListener(this));
        EditText playlistNameEdit = (EditText) view.findViewById(R.id.edtPlaylist);
        // append leaves the cursor after the name.
        playlistNameEdit.append(playlist.name);
        // The watcher is attached after the prefill, so the prefilled text triggers no watcher
        // call; playlistName starts as that text, so OK on the unchanged name closes silently.
        playlistName = playlist.name;
        playlistNameEdit.addTextChangedListener(new EditPlaylistTextWatcher(this));
        this.show();
    }
}

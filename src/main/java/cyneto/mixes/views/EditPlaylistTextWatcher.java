package cyneto.mixes.views;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the dialog's playlistName equal to the typed name, for its OK handler.
 */
class EditPlaylistTextWatcher implements TextWatcher {
    final EditPlaylistDialog dialog;

    EditPlaylistTextWatcher(EditPlaylistDialog dialog) {
        this.dialog = dialog;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void afterTextChanged(Editable s) {
        this.dialog.playlistName = s.toString();
    }
}

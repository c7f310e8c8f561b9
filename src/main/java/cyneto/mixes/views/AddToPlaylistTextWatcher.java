package cyneto.mixes.views;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the playlist spinner usable only while no new playlist name is typed.
 */
class AddToPlaylistTextWatcher implements TextWatcher {
    final AddToPlaylistView owner;

    AddToPlaylistTextWatcher(AddToPlaylistView view) {
        this.owner = view;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void afterTextChanged(Editable s) {
        this.owner.playlistSpinner.setEnabled(s.length() == 0);
    }
}

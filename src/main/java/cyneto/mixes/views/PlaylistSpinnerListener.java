/*
 * Keeps the name field of AddToPlaylistView in step with its playlist spinner.
 */
package cyneto.mixes.views;

import android.view.View;
import android.widget.AdapterView;

class PlaylistSpinnerListener implements AdapterView.OnItemSelectedListener {
    final AddToPlaylistView owner;

    PlaylistSpinnerListener(AddToPlaylistView view) {
        this.owner = view;
    }

    public void onItemSelected(AdapterView adapterView, View view, int i, long l) {
        // Position 0 is the placeholder, so a name can be typed only while no listed playlist is
        // picked.
        this.owner.nameEdit.setEnabled(i == 0);
    }

    public void onNothingSelected(AdapterView adapterView) {
    }
}

/*
 * Cancel handler for the remove-tracks dialog: it dismisses the dialog and clears
 * PlaylistDetailFragment.selection.
 */
package cyneto.mixes.fragments.playlistdetail;

import android.content.DialogInterface;

class DetailDismissListener implements DialogInterface.OnClickListener {

    final PlaylistDetailFragment fragment;

    DetailDismissListener(PlaylistDetailFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.selection.clearSelections();
    }
}

/*
 * Cancel handler for the delete-playlists dialog: it closes the dialog and clears the selection
 * held by the fragment's tracker.
 */
package cyneto.mixes.fragments.playlist;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener{

    final PlaylistActionCallback callback;

    DismissDialogListener(PlaylistActionCallback callback){

        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        callback.fragment.selectionTracker.clearSelections();
    }
}

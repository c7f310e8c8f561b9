/*
 * Cancel handler for the create-playlist dialog; it only dismisses the dialog and ignores the
 * stored builder and the button index.
 */
package cyneto.mixes.views;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
    final CreatePlaylistDialog dialog;

    DialogCancelListener(CreatePlaylistDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}

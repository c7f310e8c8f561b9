/*
 * Cancel handler for the edit-playlist dialog; it only dismisses the dialog and ignores the stored
 * builder and the button index.
 */
package cyneto.mixes.views;

import android.content.DialogInterface;

class EditDialogCancelListener implements DialogInterface.OnClickListener {
    final EditPlaylistDialog dialog;

    EditDialogCancelListener(EditPlaylistDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}

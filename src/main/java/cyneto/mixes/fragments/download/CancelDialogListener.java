package cyneto.mixes.fragments.download;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final DownloadFragment fragment;

    CancelDialogListener(final DownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Also calls selection.clearSelections(), as the delete path does after its loop.
        fragment.selection.clearSelections();
    }
}

package cyneto.mixes.fragments.favorite;

import android.content.DialogInterface;

/**
 * Cancel button of the delete dialog. It finishes with the same selection.clearSelections() call
 * that the confirm path makes after deleting.
 */
class CancelDeleteListener implements DialogInterface.OnClickListener {
    final FavoriteFragment fragment;

    CancelDeleteListener(FavoriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.selection.clearSelections();
    }
}

/*
 * Deletes the selected favorite tracks once the delete dialog is confirmed. Each one is removed
 * from the tbl_favorite table by its objectId, from the fragment's items and from the list view,
 * and then the empty message is refreshed and the selection cleared.
 */
package cyneto.mixes.fragments.favorite;

import android.content.DialogInterface;

import cyneto.mixes.database.DatabaseManager;
import cyneto.mixes.model.Track;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {

    final FavoriteFragment fragment;

    ConfirmDeleteListener(FavoriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        // Walking backwards means a removal never shifts an index still to be checked. With rows 1
        // and 3 selected, removing 3 first leaves row 1 where it was.
        for (int index = fragment.items.size(); index >= 0; index--) {
            if (fragment.selection.isSelected(index, 0L)) {
                Track track = fragment.items.get(index);
                String[] args = {track.objectId};
                DatabaseManager.getInstance().delete("tbl_favorite", "objectId = ? ", args);
                fragment.items.remove(index);
                fragment.recyclerView.getAdapter().notifyItemRemoved(index);
            }
        }
        fragment.showEmptyMessage();
        fragment.selection.clearSelections();
    }
}

/*
 * Positive-button handler of the delete dialog. For each selected row, it deletes the file at the
 * track's linkPlay path and removes its tbl_download row by objectId. It then drops the track from
 * the list and from the adapter.
 */
package cyneto.mixes.fragments.download;

import android.content.DialogInterface;

import cyneto.mixes.database.DatabaseManager;
import cyneto.mixes.model.Track;

import java.io.File;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    final DownloadFragment fragment;

    ConfirmDeleteListener(final DownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Walk backwards so removals do not shift the positions still to be checked.
        for (int i = fragment.items.size(); i >= 0; i--) {
            if (fragment.selection.isSelected(i, 0L)) {
                final Track track = fragment.items.get(i);
                File file = new File(track.linkPlay);
                file.delete();
                String[] arg = {track.objectId};
                DatabaseManager.getInstance().delete("tbl_download", "objectId = ? ", arg);
                fragment.items.remove(i);
                // Notifying each removed position keeps the adapter in step with items at every
                // step of the loop.
                fragment.recyclerView.getAdapter().notifyItemRemoved(i);
            }
        }
        // Shows the empty hint when no downloaded track remains.
        fragment.showEmptyMessage();
        fragment.selection.clearSelections();
    }
}

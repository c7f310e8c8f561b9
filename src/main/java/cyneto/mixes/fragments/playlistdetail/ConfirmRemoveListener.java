/*
 * Handles OK on the remove-tracks dialog built by PlaylistDetailFragment.confirmDelete. Each
 * selected track loses its tbl_playlist_detail row for this playlist and is dropped from the
 * fragment's list and the adapter. Then the empty-state check runs and the selection is cleared.
 */
package cyneto.mixes.fragments.playlistdetail;

import android.content.DialogInterface;

import cyneto.mixes.database.DatabaseManager;
import cyneto.mixes.model.Track;

class ConfirmRemoveListener implements DialogInterface.OnClickListener {

    final PlaylistDetailFragment fragment;

    ConfirmRemoveListener(PlaylistDetailFragment fragment) {
        this.fragment = fragment;
    }
    /**
     * Removes the selected tracks from the playlist.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Walks backward so that removals don't shift positions that are still unchecked.
        for (int i = fragment.items.size(); i >= 0; i--) {
            if (fragment.selection.isSelected(i, 0L)) {
                Track track = (Track)fragment.items.get(i);
                // Matching both objectId and playlistId keeps the same track in other playlists.
                String where = "objectId = ? AND playlistId = ?";
                String [] whereArgs = {track.objectId, String.valueOf(fragment.playlistId)};
                DatabaseManager.getInstance().delete("tbl_playlist_detail",
                        where, whereArgs);
                fragment.items.remove(i);
                fragment.recyclerView.getAdapter().notifyItemRemoved(i);
            }
        }
        // Runs after the loop, so it sees the list with all removals done.
        fragment.showEmptyMessage();
        fragment.selection.clearSelections();
    }
}

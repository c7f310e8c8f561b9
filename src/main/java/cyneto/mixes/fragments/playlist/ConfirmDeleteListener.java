/*
 * Deletes the selected playlists when the user confirms the dialog built by
 * PlaylistActionCallback, reaching the fragment's list, selection tracker and recycler view
 * through that callback. Each selected playlist is removed from tbl_playlist and
 * tbl_playlist_detail, then from the in-memory list and the adapter, and the selection is cleared
 * once the loop ends.
 */
package cyneto.mixes.fragments.playlist;

import android.content.DialogInterface;

import cyneto.mixes.database.DatabaseManager;
import cyneto.mixes.model.Category;

class ConfirmDeleteListener implements DialogInterface.OnClickListener{

    final PlaylistActionCallback callback;

    ConfirmDeleteListener(PlaylistActionCallback callback){

        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //delete playlist in db and playlist detail
        for (int i = callback.fragment.playlists.size(); i >= 0 ; i--) {
            if(callback.fragment.selectionTracker.isSelected(i, 0L)){
                Category playlist = (Category) callback.fragment.playlists.get(i);
                String where1 = "_id = " + playlist.id;
                DatabaseManager.getInstance().delete("tbl_playlist", where1, null);

                // Detail rows point at their playlist through playlistId, so both deletes use the
                // same id.
                String where = "playlistId = " + playlist.id;
                DatabaseManager.getInstance().delete("tbl_playlist_detail", where, null);

                callback.fragment.playlists.remove(i);
                callback.fragment.recyclerView.getAdapter().notifyItemRemoved(i);
            }
        }
        callback.fragment.selectionTracker.clearSelections();
    }
}

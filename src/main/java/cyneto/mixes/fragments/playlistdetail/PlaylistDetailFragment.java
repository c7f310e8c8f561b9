/*
 * Lists the tracks of one playlist on top of CursorListFragment, which holds the items, the
 * selection and the action callback. The fragment supplies three things: the tbl_playlist_detail
 * query filtered by playlistId, the dialog that confirms removing the selected tracks, and a
 * vertical RecyclerView driven by TrackAdapter. The id arrives later through setPlaylistId, which
 * reloads items and uses the adapter, so it needs onCreateView to have run first.
 */
package cyneto.mixes.fragments.playlistdetail;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cyneto.mixes.R;
import cyneto.mixes.database.DatabaseManager;
import cyneto.mixes.fragments.CursorListFragment;

public class PlaylistDetailFragment extends CursorListFragment {

    /**
     * Stays 0 until setPlaylistId is called.
     */
    int playlistId;

    private static String columnNames() {
        // The explicit column list fixes which fields each row carries when it is read back.
        return "objectId,title,tags,thumb,cate_id,createdAt,updatedAt,link_play,total_play,total_download,playlistId";

    }

    @Override
    protected Cursor queryCursor() {
        // The query uses whatever playlistId holds at call time, so loading before setPlaylistId
        // filters on 0.
        String query = "SELECT " + columnNames() + " FROM tbl_playlist_detail WHERE playlistId = "
                + this.playlistId;
        return DatabaseManager.getInstance().rawQuery(query, null);
    }

    @Override
    protected void confirmDelete() {
        // OK goes to ConfirmRemoveListener and Cancel to DetailDismissListener; both act on this
        // fragment's selection.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.title_dialog_are_you_sure)
                .setMessage(R.string.msg_ask_remove_track_from_playlist);
        DialogInterface.OnClickListener dialogOk = new ConfirmRemoveListener(this);
        DialogInterface.OnClickListener dialogCancel = new DetailDismissListener(this);
        builder.setPositiveButton(R.string.lbl_btn_ok, dialogOk)
                .setNegativeButton(R.string.lbl_btn_cancel, dialogCancel);
        builder.show();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root is the RecyclerView itself, so the inflated view is cast and returned
        // directly.
        RecyclerView v = (RecyclerView) inflater.inflate(R.layout.fragment_playlist_detail, container, false);
        //setup recyclerview
        recyclerView = v;
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager
                = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        TrackAdapter adapter = new TrackAdapter(this);
        recyclerView.setAdapter(adapter);
        return v;
    }

    /**
     * Stores the id, then reloads. With items present the adapter redraws; with none, the empty
     * message is shown instead.
     */
    public void setPlaylistId(int playlistId){
        this.playlistId = playlistId;
        this.loadItems();
        if(items.size() > 0)
            recyclerView.getAdapter().notifyDataSetChanged();
        else
            this.showEmptyMessage();
    }


}

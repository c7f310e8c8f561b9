/*
 * Lists downloaded tracks from the local tbl_download table. CursorListFragment loads them through
 * queryCursor() in onCreate(), and onCreateView() shows them in a vertical RecyclerView with a
 * DownloadAdapter. The delete action of the multi-select mode calls confirmDelete(). Its dialog
 * either deletes the selected tracks or clears the selection.
 */
package cyneto.mixes.fragments.download;

import android.app.AlertDialog;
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

public class DownloadFragment extends CursorListFragment {

    /**
     * The columns read for each downloaded track, in this order.
     */
    private static String columns() {
        return "objectId,title,tags,thumb,cate_id,createdAt,updatedAt,link_play,total_play,total_download";
    }

    @Override
    protected Cursor queryCursor() {
        String sql = "SELECT " + columns() + " FROM tbl_download";
        // Passes no selection arguments because the statement has no placeholders. loadItems()
        // closes the returned cursor.
        return DatabaseManager.getInstance().rawQuery(sql, null);
    }

    @Override
    protected void confirmDelete() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.title_dialog_are_you_sure)
                .setMessage(R.string.msg_ask_delete_download);

        builder.setPositiveButton(R.string.lbl_btn_ok, new ConfirmDeleteListener(this))
                .setNegativeButton(R.string.lbl_btn_cancel, new CancelDialogListener(this));
        builder.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is cast and used as the RecyclerView itself, so the layout's root must
        // be a RecyclerView.
        recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_favorite, container, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(new DownloadAdapter(this));
        return recyclerView;
    }
}

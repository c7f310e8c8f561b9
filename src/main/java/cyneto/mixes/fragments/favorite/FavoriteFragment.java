/*
 * Shows the favorite tracks stored locally in tbl_favorite as a vertical list, with multi-select
 * deletion behind a confirmation dialog. queryCursor supplies the rows to the CursorListFragment
 * base. The adapter, the row holders and both dialog listeners reach back into this fragment's
 * items, selection and recyclerView fields rather than holding their own state.
 */
package cyneto.mixes.fragments.favorite;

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

public class FavoriteFragment extends CursorListFragment {

    /**
     * Each name must be a column of tbl_favorite, or SQLite rejects the query.
     */
    private static String columnNames() {
        return "objectId,title,tags," +
                "thumb,cate_id,createdAt,updatedAt,link_play," +
                "total_play,total_download";
    }

    @Override
    protected Cursor queryCursor() {
        String query = "SELECT" + " " + columnNames() + " FROM tbl_favorite";
        // No selection arguments are passed because the query has no placeholders, so every
        // favorite row is returned.
        return DatabaseManager.getInstance().rawQuery(query, null);
    }

    @Override
    protected void confirmDelete() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.title_dialog_are_you_sure)
                .setMessage(R.string.msg_ask_delete_favorites);
        // Both buttons close the dialog through their own listeners, and both end by calling
        // selection.clearSelections().
        builder.setPositiveButton(R.string.lbl_btn_ok, new ConfirmDeleteListener(this))
                .setNegativeButton(R.string.lbl_btn_cancel, new CancelDeleteListener(this));
        builder.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is the RecyclerView itself, kept in the inherited field that the
        // delete listener uses to notify removals.
        recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_favorite, container, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(new FavoriteAdapter(this));
        return recyclerView;
    }
}

/*
 * Base fragment for a list of Track objects read from a database cursor, with multi-select
 * support. onCreate() creates items and fills it through loadItems(), which turns each row of the
 * cursor from the overridable queryCursor() into a Track. onViewCreated() then shows a snackbar
 * hint if that list came out empty. The constructor sets up a MultiSelector shared with a
 * MultiSelectCallback, whose delete item calls the overridable confirmDelete().
 */
package cyneto.mixes.fragments;

import android.database.Cursor;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bignerdranch.android.multiselector.ModalMultiSelectorCallback;
import com.bignerdranch.android.multiselector.MultiSelector;

import cyneto.mixes.R;
import cyneto.mixes.model.Track;

import java.util.ArrayList;

public class CursorListFragment extends Fragment {
    public ArrayList<Track> items;
    public RecyclerView recyclerView;
    public MultiSelector selection;
    public ModalMultiSelectorCallback actionCallback;

    public CursorListFragment() {
        super();
        selection = new MultiSelector();
        actionCallback = new MultiSelectCallback(this, selection);
    }

    /**
     * Shows a hint only when items is empty; items must already have been created in onCreate().
     */
    public void showEmptyMessage() {
        if (items.size() == 0) {
            Snackbar.make(
                    getActivity().getWindow().getDecorView().findViewById(android.R.id.content),
                    R.string.msg_empty_result,
                    Snackbar.LENGTH_LONG
            ).setAction(
                    R.string.lbl_btn_ok,
                    new DismissEmptyListener(this)
            )
                    .show();
        }
    }

    /**
     * Refills items in place rather than replacing the list, so holders of the same list reference
     * see the new rows. A null cursor, or one with no rows, leaves items empty.
     */
    protected ArrayList loadItems() {
        items.clear();
        Cursor cursor = queryCursor();
        if (cursor != null && cursor.moveToFirst()) {
            do {
                Track track = new Track(cursor);
                items.add(track);
            } while (cursor.moveToNext());
        }
        if (cursor != null) cursor.close();
        return items;
    }

    protected Cursor queryCursor() {
        // Returning null makes loadItems() produce an empty list. DownloadFragment overrides this.
        return null;
    }

    protected void confirmDelete() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showEmptyMessage();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        items = new ArrayList();
        loadItems();
    }
}

/*
 * Shows the saved playlists newest first in a RecyclerView, with a floating button to create one
 * and long-press multi-selection for delete and edit. onCreate allocates and fills the playlists
 * list before onCreateView builds the views. The adapter, the holders and the listeners then read
 * and change the package-visible fields recyclerView, playlists and selectionTracker directly.
 * refresh reloads from the database and redraws the whole list.
 */
package cyneto.mixes.fragments.playlist;

import android.database.Cursor;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import com.bignerdranch.android.multiselector.ModalMultiSelectorCallback;
import com.bignerdranch.android.multiselector.MultiSelector;

import cyneto.mixes.R;
import cyneto.mixes.database.DatabaseManager;
import cyneto.mixes.model.Category;

public class PlaylistFragment extends Fragment {
    /**
     * Assigned in onCreateView; refresh and the delete listener dereference it, so they must run
     * after the view exists.
     */
    RecyclerView recyclerView;
    /**
     * Raw list of Category objects; every reader casts its entries.
     */
    ArrayList playlists;

    /**
     * Created with the fragment, so the callback, the holders and the dialogs all share this one
     * tracker.
     */
    MultiSelector selectionTracker = new MultiSelector();
    ModalMultiSelectorCallback actionModeCallback = new PlaylistActionCallback(this, selectionTracker);

    /**
     * Refills the same list object in place. Each cursor row becomes one Category, and the cursor
     * is closed after reading. A null cursor, or one with no rows, leaves the list empty.
     */
    private ArrayList loadPlaylists() {
        playlists.clear();
        Cursor cursor = queryPlaylists();
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    Category playlist = new Category(cursor);
                    playlists.add(playlist);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return playlists;
    }

    private Cursor queryPlaylists() {
        // Sorting by createdAt DESC puts the newest playlist at position 0.
        String query = "SELECT * FROM tbl_playlist ORDER BY createdAt DESC";
        return DatabaseManager.getInstance().rawQuery(query, null);
    }

    /**
     * Uses the adapter set in onCreateView, so it can't run before the view has been created.
     */
    public void refresh() {
        loadPlaylists();
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    private FloatingActionButton fab;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_playlist, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        PlaylistAdapter playlistAdapter = new PlaylistAdapter(this);
        recyclerView.setAdapter(playlistAdapter);
        // If the list is still empty when the view is built, a snackbar on the activity's content
        // view tells the user.
        if (playlists.size() == 0) {
            Snackbar.make(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), R.string.msg_empty_result, Snackbar.LENGTH_LONG)
                    .setAction(R.string.lbl_btn_ok, null).show();
        }
        return view;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fab = (FloatingActionButton) view.findViewById(R.id.btnCreatePlaylist);
        // The button is wired in onViewCreated, after the inflated view is available to
        // findViewById.
        fab.setOnClickListener(new CreatePlaylistListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list must exist before loadPlaylists clears it and before onCreateView reads its
        // size.
        playlists = new ArrayList();
        this.loadPlaylists();
    }


}

/*
 * Builds an inline form that adds one track to a playlist, either picked from a spinner filled
 * from tbl_playlist with the newest createdAt first, or named in a text field.
 * PlaylistSpinnerListener enables the field only while the spinner's placeholder is selected, and
 * submit() reads that enabled state to choose its source. A named playlist that does not exist yet
 * is created first, and a track already in the target playlist is not added again. Outcomes are
 * shown as Snackbars on the anchor view.
 */
package cyneto.mixes.views;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import cyneto.mixes.R;
import cyneto.mixes.database.DatabaseManager;
import cyneto.mixes.helpers.DateUtils;
import cyneto.mixes.model.Category;
import cyneto.mixes.model.Track;

import java.util.ArrayList;

public class AddToPlaylistView extends RelativeLayout {
    private Track track;
    private Button addButton;
    Spinner playlistSpinner;
    EditText nameEdit;
    private View anchorView;

    /**
     * Playlists in spinner order without the placeholder, so spinner position p maps to playlists
     * index p - 1.
     */
    private ArrayList playlists;
    private ArrayAdapter adapter;

    public AddToPlaylistView(View anchor, Track track) {
        super(anchor.getContext());
        this.track = track;
        this.anchorView = anchor;
        setupViews();
    }

    /**
     * Copies the track's content values, adds the target playlistId and inserts one
     * tbl_playlist_detail row; an insert result of -1 counts as failure and any other id counts as
     * success.
     */
    private void addToPlaylist(Category c) {
        boolean success;

        ContentValues contentValues = this.track.toContentValues();
        contentValues.put("playlistId", c.id);
        success = DatabaseManager.getInstance().insert("tbl_playlist_detail", contentValues) != -1;
        if (success) {
            Snackbar.make(anchorView, R.string.msg_add_track_to_playlist_success, Snackbar.LENGTH_LONG)
                    .setAction(R.string.lbl_btn_ok, new AddTrackSuccessListener(this))
                    .show();
        } else {
            Snackbar.make(anchorView, R.string.msg_add_track_to_playlist_failed, Snackbar.LENGTH_LONG)
                    .setAction(R.string.lbl_btn_ok, new AddTrackFailedListener(this))
                    .show();
        }
    }

    private void setupViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.dialog_add_to_playlist, this, true);
        playlistSpinner = (Spinner) this.findViewById(R.id.spinnerPlaylist);
        addButton = (Button) this.findViewById(R.id.btnAddToPlaylist);
        nameEdit = (EditText) this.findViewById(R.id.edtPlaylist);
        nameEdit.addTextChangedListener(new AddToPlaylistTextWatcher(this));
        adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        playlistSpinner.setAdapter(adapter);

        // Adapter position 0 is a placeholder meaning no playlist is chosen, which is why every
        // later lookup is shifted by one.
        playlists = new ArrayList<Category>();
        adapter.add("Select playlist");
        String sql = "SELECT * FROM tbl_playlist ORDER BY createdAt DESC";
        Cursor cursor = DatabaseManager.getInstance().rawQuery(sql, null);
        // With no stored playlists the loop is skipped and the spinner offers only the
        // placeholder.
        if (cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                Category category = new Category(cursor);
                playlists.add(category);
                adapter.add(category.name);
            } while (cursor.moveToNext());
        }
        cursor.close();
        adapter.notifyDataSetChanged();
        playlistSpinner.setOnItemSelectedListener(new PlaylistSpinnerListener(this));
    }

    /**
     * An enabled but empty field, or a disabled field with the placeholder selected, leaves submit
     * with no effect.
     */
    public void submit() {
        String name;
        Category playlist;

        if (nameEdit.isEnabled() && !TextUtils.isEmpty(nameEdit.getText())) {
            // Create new playlist
            name = nameEdit.getText().toString();
            // An existing playlist with the typed name is reused instead of creating a second row
            // with the same name.
            playlist = DatabaseManager.getInstance().getPlaylistByName(name);
            if (playlist == null) {
                playlist = new Category(name, DateUtils.formatCurrentDateTime());
                // The row id returned by the insert, narrowed to int, becomes the playlistId
                // written to the detail row.
                playlist.id = (int) DatabaseManager.getInstance().insert("tbl_playlist", playlist.toContentValues());
                addToPlaylist(playlist);
            } else {
                // Check track is already in playlist
                if (DatabaseManager.getInstance().isTrackInPlaylist(playlist.id, track.objectId)) {
                    Snackbar.make(anchorView, R.string.msg_track_already_in_playlist, Snackbar.LENGTH_LONG)
                            .setAction(R.string.lbl_btn_ok, new AlreadyInNamedPlaylistListener(this))
                            .show();
                } else {
                    addToPlaylist(playlist);
                }
            }
        } else if (!nameEdit.isEnabled() && (playlistSpinner.getSelectedItemPosition() != 0)) {
            // Example: spinner position 3 is the third listed playlist, which is playlists index
            // 2.
            playlist = (Category) playlists.get(playlistSpinner.getSelectedItemPosition() - 1);
            // Check track is already in playlist
            if (DatabaseManager.getInstance().isTrackInPlaylist(playlist.id, track.objectId)) {
                Snackbar.make(anchorView, R.string.msg_track_already_in_playlist, Snackbar.LENGTH_LONG)
                        .setAction(R.string.lbl_btn_ok, new AlreadyInSelectedPlaylistListener(this))
                        .show();
            } else {
                addToPlaylist(playlist);
            }
        }
    }
}

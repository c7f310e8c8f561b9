/*
 * Shows the tracks of one playlist. onCreate reads the playlist's name and id from the launching
 * intent. The name becomes the toolbar title and the id is handed to the fragment declared in the
 * layout, after the toolbar and drawer are set up.
 */
package cyneto.mixes.activities.playlistdetail;

import android.os.Bundle;
import android.support.v7.app.ActionBar;

import cyneto.mixes.R;
import cyneto.mixes.activities.DrawerActivity;
import cyneto.mixes.fragments.playlistdetail.PlaylistDetailFragment;

public class PlaylistDetailActivity extends DrawerActivity {
    private String playlistName;
    private int playlistId;

    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.mipmap.ic_arrow_back_white_24dp);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        // playlistName is set in onCreate before this runs; if the "PLAYLIST_NAME_KEY" extra is
        // missing, it is null.
        actionBar.setTitle(playlistName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playlist_detail);
        playlistName = getIntent().getStringExtra("PLAYLIST_NAME_KEY");
        // A missing "PLAYLIST_ID_KEY" extra yields -1, and that -1 is passed to the fragment
        // unchanged.
        playlistId = getIntent().getIntExtra("PLAYLIST_ID_KEY", -1);
        setupToolbar();
        setupDrawer();

        // The fragment comes from the inflated layout, so this lookup depends on setContentView
        // having run first.
        PlaylistDetailFragment fragment = (PlaylistDetailFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
        fragment.setPlaylistId(playlistId);
    }
}

/*
 * Row holder for a playlist, registered with the fragment's tracker so that a tap either goes to
 * the selection or opens the playlist. A plain tap starts PlaylistDetailActivity with the
 * playlist's name and id as extras. A long press hides the action bar and starts the multi-select
 * mode if the bar was showing, then selects this row.
 */
package cyneto.mixes.fragments.playlist;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.bignerdranch.android.multiselector.SwappingHolder;

import cyneto.mixes.R;
import cyneto.mixes.activities.playlistdetail.PlaylistDetailActivity;
import cyneto.mixes.model.Category;

class PlaylistViewHolder extends SwappingHolder implements
        View.OnClickListener, View.OnLongClickListener {

    final PlaylistFragment fragment;
    public TextView titleView;
    public TextView infoView;
    public Category playlist;

    public PlaylistViewHolder(PlaylistFragment fragment, View itemView) {
        super(itemView, fragment.selectionTracker);
        this.fragment = fragment;
        this.titleView = (TextView) itemView.findViewById(R.id.tvTitle);
        this.infoView = (TextView) itemView.findViewById(R.id.tvInfo);
        itemView.setOnClickListener(this);
        itemView.setLongClickable(true);
        itemView.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Opens the detail screen only when selectionTracker.tapSelection(this) returns false;
        // otherwise the tap is left to the tracker.
        if (!fragment.selectionTracker.tapSelection(this)){
            final Intent intent = new Intent(fragment.getActivity(), PlaylistDetailActivity.class);
            // The playlist field is set in bindPlaylist, so it is filled once the row has been
            // bound.
            intent.putExtra("PLAYLIST_NAME_KEY", playlist.name);
            intent.putExtra("PLAYLIST_ID_KEY", playlist.id);
            fragment.startActivity(intent);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Action bar visibility acts as the flag for a running mode: only the first long press
        // starts it, and later ones just add rows.
        if(((AppCompatActivity) fragment.getActivity()).getSupportActionBar().isShowing()) {
            ((AppCompatActivity) fragment.getActivity()).getSupportActionBar().hide();
            ((AppCompatActivity) fragment.getActivity()).startSupportActionMode(fragment.actionModeCallback);
        }
        fragment.selectionTracker.setSelected(this, true);
        // Returning true consumes the long press, so no click is also delivered.
        return true;
    }
}

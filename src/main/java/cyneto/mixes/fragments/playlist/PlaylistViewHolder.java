package cyneto.mixes.fragments.playlist;

import android.content.Intent;
import android.support.v7.app.q;
import android.view.View;
import android.widget.TextView;

import com.a.a.a.h;

import cyneto.mixes.R;
import cyneto.mixes.activities.playlistdetail.PlaylistDetailActivity;
import cyneto.mixes.model.Category;

/**
 * One playlist row. It is tied to the fragment's selection tracker, so taps and long presses act
 * differently while selecting.
 */
class PlaylistViewHolder extends h implements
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
        // Opens the detail screen only when selectionTracker.a(this) returns false; otherwise the
        // tap is left to the tracker.
        if (!fragment.selectionTracker.a(this)){
            final Intent intent = new Intent(fragment.b(), PlaylistDetailActivity.class);
            // Name and id travel under these exact keys, and the receiving screen must read the
            // same strings.
            intent.putExtra("PLAYLIST_NAME_KEY", playlist.name);
            intent.putExtra("PLAYLIST_ID_KEY", playlist.id);
            fragment.startActivity(intent);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if(((q)fragment.b()).g().d()) {
            ((q)fragment.b()).g().c();
            ((q)fragment.b()).b(fragment.actionModeCallback);
        }
        fragment.selectionTracker.a(this, true);
        // Returning true consumes the long press, so no plain click follows it.
        return true;
    }
}

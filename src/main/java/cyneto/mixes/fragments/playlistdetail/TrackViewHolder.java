/*
 * Row holder for a track in a playlist, tied to the fragment's selection so that a tap either goes
 * to the selection or starts playback. A plain tap posts a PlaybackMessage on the default
 * EventBus, asking to start this track with the fragment's item list as the queue. A long press
 * hides the action bar and starts the action mode when the bar is showing, then selects the row.
 */
package cyneto.mixes.fragments.playlistdetail;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bignerdranch.android.multiselector.SwappingHolder;

import de.greenrobot.event.EventBus;

import cyneto.mixes.R;
import cyneto.mixes.model.Track;
import cyneto.mixes.model.event.PlaybackAction;
import cyneto.mixes.model.event.PlaybackMessage;

class TrackViewHolder extends SwappingHolder implements
        View.OnClickListener, View.OnLongClickListener {
    final PlaylistDetailFragment fragment;
    public ImageView thumbView;
    public TextView titleView;
    public Track track;

    public TrackViewHolder(PlaylistDetailFragment fragment, View itemView) {
        super(itemView, fragment.selection);
        this.fragment = fragment;
        thumbView = (ImageView) itemView.findViewById(R.id.imgThumb);
        titleView = (TextView) itemView.findViewById(R.id.tvTitle);
        itemView.setOnClickListener(this);
        itemView.setLongClickable(true);
        itemView.setOnLongClickListener(this);
    }

    @Override
    public void onClick(final View v) {
        // Playback is posted only when tapSelection returns false; otherwise the tap is left to
        // the selection.
        if (!fragment.selection.tapSelection(this)){
            PlaybackMessage msg = new PlaybackMessage(
                    this.track, PlaybackAction.CHOOSE_START_PLAY);
            // The queue is the fragment's own list reference, so later removals from items show
            // through it.
            msg.queue = fragment.items;
            EventBus.getDefault().post(msg);
        }

    }

    @Override
    public boolean onLongClick(View v) {
        // The action bar being visible means no mode is running yet; once it is hidden, further
        // long presses only add to the selection.
        if(((AppCompatActivity) fragment.getActivity()).getSupportActionBar().isShowing()) {
            ((AppCompatActivity) fragment.getActivity()).getSupportActionBar().hide();
            ((AppCompatActivity) fragment.getActivity()).startSupportActionMode(fragment.actionCallback);
        }
        fragment.selection.setSelected(this, true);
        // Consumes the long press so that no ordinary click follows it.
        return true;
    }
}

/*
 * Row holder for the download list that ties clicks to the fragment's shared MultiSelector. A long
 * click hides the action bar, opens the selection action mode with the fragment's callback, and
 * selects the row. A plain click either toggles selection, when the selector takes the tap, or
 * posts a PlaybackMessage on the default EventBus to play this track.
 */
package cyneto.mixes.fragments.download;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import com.bignerdranch.android.multiselector.SwappingHolder;

import cyneto.mixes.R;
import cyneto.mixes.model.Track;
import cyneto.mixes.model.event.PlaybackAction;
import cyneto.mixes.model.event.PlaybackMessage;

class DownloadViewHolder extends SwappingHolder implements View.OnClickListener,
        View.OnLongClickListener {
    final DownloadFragment fragment;
    public Track track;
    public ImageView thumb;
    public TextView title;

    public DownloadViewHolder(final DownloadFragment fragment, View itemView) {
        // Passing the fragment's selector makes every row of the list share one selection state.
        super(itemView, fragment.selection);
        this.fragment = fragment;
        thumb = (ImageView) itemView.findViewById(R.id.imgThumb);
        title = (TextView) itemView.findViewById(R.id.tvTitle);
        itemView.setOnClickListener(this);
        itemView.setLongClickable(true);
        itemView.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // When selection.tapSelection(this) returns false, the click starts playback with the whole
        // list as the queue.
        if (!fragment.selection.tapSelection(this)) {
            PlaybackMessage message = new PlaybackMessage(track, PlaybackAction.CHOOSE_START_PLAY);
            message.queue = fragment.items;
            EventBus.getDefault().post(message);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // The activity is cast to AppCompatActivity; when its action bar is showing, the selection
        // mode starts with actionCallback.
        if (((AppCompatActivity) fragment.getActivity()).getSupportActionBar().isShowing()) {
            ((AppCompatActivity) fragment.getActivity()).getSupportActionBar().hide();
            ((AppCompatActivity) fragment.getActivity()).startSupportActionMode(fragment.actionCallback);
        }
        // Runs whether or not the mode was just started, so a long click during selection also
        // selects this row. Returning true consumes the long click.
        fragment.selection.setSelected(this, true);
        return true;
    }
}

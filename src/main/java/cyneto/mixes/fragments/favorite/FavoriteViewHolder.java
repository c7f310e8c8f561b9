/*
 * Row holder for a favorite track that joins the fragment's shared multi-selector, which is handed
 * to the SwappingHolder superclass. A tap that the selector does not consume posts a start-play
 * message on EventBus. A long press hides the action bar, starts the fragment's action mode and
 * marks this row selected.
 */
package cyneto.mixes.fragments.favorite;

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

class FavoriteViewHolder extends SwappingHolder implements View.OnClickListener, View.OnLongClickListener {

    public ImageView thumb;
    public TextView title;
    public Track track;
    final FavoriteFragment fragment;

    public FavoriteViewHolder(FavoriteFragment fragment, View itemView) {
        super(itemView, fragment.selection);
        this.fragment = fragment;
        thumb = (ImageView) itemView.findViewById(R.id.imgThumb);
        title = (TextView) itemView.findViewById(R.id.tvTitle);
        itemView.setOnClickListener(this);
        itemView.setLongClickable(true);
        itemView.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A tap starts playback only when selection.tapSelection(this) returns false. Otherwise
        // the tap does nothing here.
        if (!fragment.selection.tapSelection(this)) {
            PlaybackMessage message = new PlaybackMessage(track, PlaybackAction.CHOOSE_START_PLAY);
            // The queue is the fragment's live list, not a copy, so later deletions change the
            // same list the message refers to.
            message.queue = fragment.items;
            EventBus.getDefault().post(message);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Action mode starts only while the action bar is visible, so a long press during
        // selection mode just adds this row. The cast needs the host to be an AppCompatActivity.
        if (((AppCompatActivity) fragment.getActivity()).getSupportActionBar().isShowing()) {
            ((AppCompatActivity) fragment.getActivity()).getSupportActionBar().hide();
            ((AppCompatActivity) fragment.getActivity()).startSupportActionMode(fragment.actionCallback);
        }
        // Returning true consumes the long press, so the click listener does not also fire for it.
        fragment.selection.setSelected(this, true);
        return true;
    }
}

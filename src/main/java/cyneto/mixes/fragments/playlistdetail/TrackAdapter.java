/*
 * RecyclerView adapter over PlaylistDetailFragment.items. It builds row_track_view holders with a
 * multi-select background and binds each track's title and thumbnail. Thumbnails load
 * asynchronously through Ion, with a loading placeholder and an error image. The bound Track is
 * stored on the holder for its click handlers.
 */
package cyneto.mixes.fragments.playlistdetail;

import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;

import cyneto.mixes.R;
import cyneto.mixes.model.Track;

class TrackAdapter extends RecyclerView.Adapter {

    final PlaylistDetailFragment fragment;

    TrackAdapter(PlaylistDetailFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public int getItemCount() {
        // The count is read live from the fragment's list, which ConfirmRemoveListener edits
        // before calling notifyItemRemoved.
        return fragment.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindTrack((TrackViewHolder) holder, position);
    }

    public void bindTrack(TrackViewHolder holder, int position) {
        Track track = fragment.items.get(position);
        // Set item views based on track data
        if(Build.VERSION.SDK_INT > 10)
            holder.titleView.setText(track.title);
        else
            holder.titleView.setText(track.title.toUpperCase());
        // The holder keeps the Track so that a tap can post it for playback.
        holder.track = track;
        // The placeholder shows while the image loads, the error image replaces it on failure, and
        // the result is scaled with fitCenter.
        Builders.IV.F<?> requestCreator = Ion.with(holder.thumbView).placeholder(R.mipmap.loading)
                .error(R.mipmap.error).fitCenter();
        requestCreator.smartSize(true).load(track.thumb);
    }

    /**
     * Each holder is tied to the fragment so its clicks reach the fragment's selection and item
     * list.
     */
    public TrackViewHolder createViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_track_view, parent, false);
        TrackViewHolder holder = new TrackViewHolder(fragment, view);
        // SwappingHolder shows this drawable while the row is in selection mode.
        holder.setSelectionModeBackgroundDrawable(ContextCompat.getDrawable(fragment.getActivity(), R.drawable.bg_multi_select_track));
        return holder;
    }
}

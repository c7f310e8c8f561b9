/*
 * Backs a RecyclerView of Track rows. Each row is inflated from row_track_view and shows the track
 * title plus a thumbnail that Ion loads from track.thumb, with loading and error images. It also
 * gets a TrackClickListener holding the row's position. The same list serves both as display data
 * and as the playback queue.
 */
package cyneto.mixes.adapter;

import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.koushikdutta.ion.Ion;

import cyneto.mixes.R;
import cyneto.mixes.model.Track;

import java.util.ArrayList;

public class TrackAdapter extends RecyclerView.Adapter {

    /**
     * Package-private so TrackClickListener can read it. Every element must be a Track, because
     * both binding and clicking cast without a check.
     */
    ArrayList tracks;

    public TrackAdapter(ArrayList tracks) {
        this.tracks = tracks;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTrackViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTrackViewHolder((TrackViewHolder) holder, position);
    }

    public void bindTrackViewHolder(TrackViewHolder holder, int position) {
        Track track = (Track) tracks.get(position);

        // Set title
        if (Build.VERSION.SDK_INT > 10) {
            holder.titleView.setText(track.title);
        } else {
            // On SDK 10 and below (for example, SDK_INT 10 fails the > 10 test), the title is
            // upper-cased in code before it is shown.
            holder.titleView.setText(track.title.toUpperCase());
        }

        // Set thumb
        Ion.with(holder.thumbView)
                .placeholder(R.mipmap.loading)
                .error(R.mipmap.error)
                .fitCenter()
                .smartSize(true)
                .load(track.thumb);

        // Set on click event
        holder.itemView.setOnClickListener(new TrackClickListener(this, position));
    }

    public TrackViewHolder createTrackViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_track_view, parent, false);
        return new TrackViewHolder(itemView);
    }

    // Item count
    @Override
    public int getItemCount() {
        return tracks.size();
    }
}

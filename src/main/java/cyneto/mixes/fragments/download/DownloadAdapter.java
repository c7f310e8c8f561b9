/*
 * RecyclerView adapter over DownloadFragment.items. Each row is a row_track_view layout wrapped in
 * a DownloadViewHolder, whose title shows the track title and whose thumbnail Ion loads from
 * track.thumb. The adapter reads the fragment's list directly, so its count and rows follow
 * whatever the fragment and the delete listener do to that list.
 */
package cyneto.mixes.fragments.download;

import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.koushikdutta.ion.Ion;

import cyneto.mixes.R;
import cyneto.mixes.model.Track;

class DownloadAdapter extends RecyclerView.Adapter {
    final DownloadFragment fragment;

    DownloadAdapter(DownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getItemCount() {
        return fragment.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTrack((DownloadViewHolder) holder, position);
    }

    public void bindTrack(DownloadViewHolder vh, int position) {
        final Track track = fragment.items.get(position);
        // On API level 10 and lower, the title is upper-cased before it is set. Higher levels show
        // it as stored.
        if (Build.VERSION.SDK_INT > 10) {
            vh.title.setText(track.title);
        } else {
            vh.title.setText(track.title.toUpperCase());
        }
        // The holder keeps the track so its click handler can start playback of it.
        vh.track = track;

        Ion.with(vh.thumb)
                .placeholder(R.mipmap.loading)
                .error(R.mipmap.error)
                .fitCenter()
                .smartSize(true)
                .load(track.thumb);
    }

    public DownloadViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_track_view, parent, false);
        DownloadViewHolder vh = new DownloadViewHolder(fragment, view);
        vh.setSelectionModeBackgroundDrawable(ContextCompat.getDrawable(fragment.getActivity(), R.drawable.bg_multi_select_track));
        return vh;
    }
}

/*
 * Binds the fragment's items list to rows of the favorites RecyclerView. Each row is a
 * FavoriteViewHolder inflated from row_track_view and given the multi-select background, then
 * filled with the track's title and a thumbnail that Ion loads asynchronously. The adapter reads
 * fragment.items on every call and owns no copy, so any code that changes that list must notify
 * the adapter, as the delete listener does.
 */
package cyneto.mixes.fragments.favorite;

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

class FavoriteAdapter extends RecyclerView.Adapter {

    final FavoriteFragment fragment;

    FavoriteAdapter(FavoriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getItemCount() {
        return fragment.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTrackHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTrack((FavoriteViewHolder) holder, position);
    }

    public void bindTrack(FavoriteViewHolder holder, int position) {
        Track track = fragment.items.get(position);
        // The title appears as stored on SDK versions above 10 and upper-cased on version 10 and
        // below.
        if (Build.VERSION.SDK_INT > 10)
            holder.title.setText(track.title);
        else
            holder.title.setText(track.title.toUpperCase());
        // The holder keeps the bound track so that a tap plays exactly this row's item.
        holder.track = track;

        // The loading image shows while the thumbnail downloads and the error image replaces it if
        // the load fails.
        Builders.IV.F<?> request = Ion.with(holder.thumb).placeholder(R.mipmap.loading);
        request.error(R.mipmap.error);
        request.fitCenter();
        request.smartSize(true);
        request.load(track.thumb);
    }

    public FavoriteViewHolder createTrackHolder(ViewGroup viewGroup, int itemType) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_track_view, viewGroup, false);
        FavoriteViewHolder holder = new FavoriteViewHolder(fragment, itemView);
        // Each holder gets the multi-select background drawable, resolved through the fragment's
        // getActivity().
        holder.setSelectionModeBackgroundDrawable(ContextCompat.getDrawable(this.fragment.getActivity(), R.drawable.bg_multi_select_track));
        return holder;
    }
}

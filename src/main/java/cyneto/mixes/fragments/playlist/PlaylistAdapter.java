/*
 * RecyclerView adapter over PlaylistFragment.playlists that reads the list live, so the count and
 * the bindings follow whatever the fragment loads or removes. Each holder is inflated from
 * row_playlist with a multi-select background. Binding fills the title and info text and stores
 * the Category on the holder for its click handlers.
 */
package cyneto.mixes.fragments.playlist;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cyneto.mixes.R;
import cyneto.mixes.model.Category;

class PlaylistAdapter extends RecyclerView.Adapter {
    final PlaylistFragment fragment;

    PlaylistAdapter(PlaylistFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public int getItemCount() {
        // The count comes straight from the fragment's list, so any change to that list needs a
        // notify call, as refresh and ConfirmDeleteListener make.
        return fragment.playlists.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindPlaylist((PlaylistViewHolder) holder, position);
    }

    public void bindPlaylist(PlaylistViewHolder holder, int position) {
        Category playlist = (Category) fragment.playlists.get(position);
        holder.titleView.setText(playlist.name);
        // The createdAt value is shown as it is stored, with no formatting.
        holder.infoView.setText(playlist.createdAt);
        // The holder keeps the Category so that a tap can pass its name and id to the detail
        // screen.
        holder.playlist = playlist;
    }

    public PlaylistViewHolder createViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_playlist, parent, false);
        PlaylistViewHolder holder = new PlaylistViewHolder(fragment, view);
        // SwappingHolder uses this drawable while the row is in selection mode.
        holder.setSelectionModeBackgroundDrawable(ContextCompat.getDrawable(fragment.getActivity(), R.drawable.bg_multi_select_track));
        return holder;
    }
}

/*
 * Click handler for the create button on the playlist screen; each click builds a
 * CreatePlaylistDialog from the fragment's activity and the fragment itself.
 */
package cyneto.mixes.fragments.playlist;

import android.view.View;

import cyneto.mixes.views.CreatePlaylistDialog;

class CreatePlaylistListener implements View.OnClickListener {

    final PlaylistFragment fragment;

    CreatePlaylistListener(PlaylistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        new CreatePlaylistDialog(fragment.getActivity(), fragment);
    }
}

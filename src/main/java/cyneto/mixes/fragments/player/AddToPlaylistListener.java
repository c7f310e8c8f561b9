/*
 * Positive button handler of the add-to-playlist dialog: clicking OK tells the AddToPlaylistView
 * built for that dialog to submit its choice.
 */
package cyneto.mixes.fragments.player;

import android.content.DialogInterface;

import cyneto.mixes.views.AddToPlaylistView;

class AddToPlaylistListener implements DialogInterface.OnClickListener {
	final PlayerFragment fragment;
	final AddToPlaylistView playlistView;

	AddToPlaylistListener(PlayerFragment fragment,
			AddToPlaylistView playlistView) {
		this.fragment = fragment;
		this.playlistView = playlistView;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		playlistView.submit();
	}
}

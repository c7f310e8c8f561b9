/*
 * Turns taps in the left drawer list into navigation. The playlist, favorites and downloads
 * entries start their activities from the owning DrawerActivity, and the last three entries only
 * show a short msg_building_function snackbar.
 */
package cyneto.mixes.activities;

import android.content.Intent;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.AdapterView;

import cyneto.mixes.R;
import cyneto.mixes.activities.download.DownloadActivity;
import cyneto.mixes.activities.favorite.FavoriteActivity;
import cyneto.mixes.activities.playlist.PlaylistActivity;

class DrawerItemClickListener implements AdapterView.OnItemClickListener {

    final DrawerActivity activity;

    DrawerItemClickListener(DrawerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Position 0 is the non-selectable header added in setupDrawer, so adapter item i sits at
        // list position i + 1: 1 playlist, 2 favorites, 3 downloads, 4 the divider (no case, so
        // nothing happens), 5 settings, 6 invite, 7 share.
        switch (position) {
            case 1:
                Intent playlistIntent = new Intent(activity, PlaylistActivity.class);
                playlistIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(playlistIntent);
                break;
            case 2:
                Intent favoriteIntent = new Intent(activity, FavoriteActivity.class);
                activity.startActivity(favoriteIntent);
                break;
            case 3:
                Intent downloadIntent = new Intent(activity, DownloadActivity.class);
                activity.startActivity(downloadIntent);
                break;
            case 5:
                // The snackbar is anchored to the window's content view, so it works whatever
                // layout the host activity uses.
                Snackbar.make(activity.getWindow().getDecorView().findViewById(android.R.id.content), R.string.msg_building_function, Snackbar.LENGTH_SHORT)
                        .show();
                break;
            case 6:
                Snackbar.make(activity.getWindow().getDecorView().findViewById(android.R.id.content), R.string.msg_building_function, Snackbar.LENGTH_SHORT)
                        .show();
                break;
            case 7:
                Snackbar.make(activity.getWindow().getDecorView().findViewById(android.R.id.content), R.string.msg_building_function, Snackbar.LENGTH_SHORT)
                        .show();
                break;
        }
    }
}

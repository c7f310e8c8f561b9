/*
 * Shows the downloads screen. onCreate inflates the layout, then sets up the toolbar with a back
 * arrow and the downloads title, then sets up the navigation drawer inherited from DrawerActivity.
 */
package cyneto.mixes.activities.download;

import android.os.Bundle;
import android.support.v7.app.ActionBar;

import cyneto.mixes.R;
import cyneto.mixes.activities.DrawerActivity;

public class DownloadActivity extends DrawerActivity {

    @Override
    protected void setupToolbar() {
        // The inherited toolbar setup runs first; the action bar it leaves behind is then given
        // the back icon and the title.
        super.setupToolbar();
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.mipmap.ic_arrow_back_white_24dp);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(R.string.title_activity_downloads);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        setupToolbar();
        setupDrawer();
    }
}

/*
 * Shows the tracks for one tag with an ad banner. onCreate sets up the drawer, toolbar and ads,
 * then uses the intent's "tag" string both as the toolbar title and as the query handed to the
 * fragment declared in the layout.
 */
package cyneto.mixes.activities.tagdetail;

import android.os.Bundle;
import android.support.v7.app.ActionBar;

import cyneto.mixes.R;
import cyneto.mixes.activities.BaseAdActivity;
import cyneto.mixes.fragments.tagdetail.TagDetailFragment;

public class TagDetailActivity extends BaseAdActivity {

    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.mipmap.ic_arrow_back_white_24dp);
        actionBar.setDisplayUseLogoEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        // The title is turned on here but not set. onCreate sets it from the intent after this
        // method runs.
        actionBar.setDisplayShowTitleEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag_detail);

        setupDrawer();
        setupToolbar();
        setupAds(R.string.ad_banner_tag_detail);

        String tag = getIntent().getStringExtra("tag");
        // The tag is read after setupToolbar, so the title has to be applied here; a missing extra
        // gives a null title.
        getSupportActionBar().setTitle(tag);

        TagDetailFragment fragment = (TagDetailFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
        // The same tag text serves as the search query, so title and results always match.
        fragment.setTagQuery(tag);
    }
}

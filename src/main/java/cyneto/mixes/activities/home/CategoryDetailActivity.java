/*
 * Shows the tracks of one category with an ad banner. onCreate reads the category title and id
 * from the launching intent and configures the drawer, the toolbar (titled with that category) and
 * the ads. It then passes the id to the fragment declared in the layout. A playback message opens
 * the right drawer.
 */
package cyneto.mixes.activities.home;

import android.os.Bundle;
import android.support.v7.app.ActionBar;

import cyneto.mixes.R;
import cyneto.mixes.activities.BaseAdActivity;
import cyneto.mixes.fragments.home.CategoryDetailFragment;
import cyneto.mixes.model.event.PlaybackMessage;

public class CategoryDetailActivity extends BaseAdActivity {
    private int categoryId;
    private String categoryTitle;

    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.mipmap.ic_arrow_back_white_24dp);
        actionBar.setDisplayUseLogoEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        // categoryTitle is only filled in onCreate, which reads it before calling this method; if
        // the intent carries no "title" extra, it is null here.
        actionBar.setTitle(categoryTitle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_detail);
        categoryTitle = getIntent().getStringExtra("title");
        // A missing "cateId" extra yields 0, and that 0 is passed to the fragment like any other
        // id.
        categoryId = getIntent().getIntExtra("cateId", 0);
        setupDrawer();
        setupToolbar();
        setupAds(R.string.ad_banner_category_detail);

        // The fragment comes from the inflated layout, so this lookup only works after
        // setContentView has run.
        CategoryDetailFragment fragment = (CategoryDetailFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
        fragment.setCategoryId(categoryId);
    }

    @Override
    public void onEvent(PlaybackMessage event) {
        setRightDrawerOpen(true);
    }
}

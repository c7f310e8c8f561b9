package cyneto.mixes.activities;

import android.os.Handler;

import cyneto.mixes.helpers.AdBanner;

public class BaseAdActivity extends DrawerActivity {

    // Variable
    protected AdBanner adManager;
    private Handler handler;

    /**
     * Must be called before the first onPause, because the lifecycle methods below use adManager
     * without a null check.
     */
    protected void setupAds(int adUnitId) {
        // Initialize banner
        adManager = new AdBanner(this, adUnitId);

        // Load and show ad after 3s
        handler = new Handler();
        // The ad is shown 3000 ms after setup.
        handler.postDelayed(new AdLoadRunnable(this), 3000);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null); // Drop an ad not shown yet
        adManager.destroyAd(); // Destroy ad
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        adManager.pauseAd(); // Pause playing ad
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        adManager.resumeAd(); // Resume ad
    }
}

/*
 * Delayed task posted by BaseAdActivity that has the activity's ad manager show a banner inside
 * the layoutAdMob container.
 */
package cyneto.mixes.activities;

import android.widget.RelativeLayout;

import cyneto.mixes.R;

class AdLoadRunnable implements Runnable {

    final BaseAdActivity activity;

    AdLoadRunnable(BaseAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Load and show ad on screen
        activity.adManager.showAd((RelativeLayout) activity.findViewById(R.id.layoutAdMob));
    }
}

package cyneto.mixes.helpers;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class AdBannerListener extends AdListener implements Runnable {
    final AdBanner owner;

    AdBannerListener(AdBanner owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onAdFailedToLoad(int i) {
        super.onAdFailedToLoad(i);
        owner.container.setVisibility(View.GONE);
        // Asks again after a minute, not at once, so a device that is offline or gets no ad does
        // not loop on requests.
        owner.container.postDelayed(this, 60000);
    }

    @Override
    public void run() {
        owner.requestAd();
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        owner.container.setVisibility(View.VISIBLE);
    }

}

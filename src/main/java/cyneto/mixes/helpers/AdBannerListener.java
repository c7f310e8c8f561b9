package cyneto.mixes.helpers;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class AdBannerListener extends AdListener {
    final AdBanner owner;

    AdBannerListener(AdBanner owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onAdFailedToLoad(int i) {
        super.onAdFailedToLoad(i);
        owner.container.setVisibility(View.GONE);
        owner.requestAd();
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        owner.container.setVisibility(View.VISIBLE);
    }

}

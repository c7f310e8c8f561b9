/*
 * Shows a Google Mobile Ads banner inside a RelativeLayout that the caller supplies, and passes
 * the screen's pause, resume and destroy calls on to it. showAd builds a new AdView, attaches an
 * AdBannerListener that shows or hides the container and retries after a failed load, starts the
 * first request, and centres the view. pauseAd, resumeAd and destroyAd do nothing until showAd has
 * created the AdView.
 */
package cyneto.mixes.helpers;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdBanner {
    private AdView adView;
    private AdBannerListener listener;
    private String adUnitId;
    RelativeLayout container;
    private final Context context;

    public AdBanner(Context context, int adUnitId) {
        this.context = context;
        // The constructor receives a string resource id, and the text it resolves to is the unit
        // id passed to each AdView.
        this.adUnitId = context.getResources().getString(adUnitId);
    }

    final void requestAd() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);
    }

    public void pauseAd() {
        if (adView != null) {
            adView.pause();
        }
    }

    public void showAd(RelativeLayout container) {
        if (context != null) {
            this.container = container;
            // Clears any earlier banner so that calling showAd again does not add a second AdView.
            container.removeAllViewsInLayout();

            adView = new AdView(context);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(adUnitId);
            adView.setAdListener(listener = new AdBannerListener(this));
            requestAd();
            RelativeLayout.LayoutParams adViewLp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            adViewLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            container.addView(adView, adViewLp);
        }
    }

    public void destroyAd() {
        if (adView != null) {
            // Cancels any retry the listener has posted on the container, so a delayed request
            // cannot call loadAd on the destroyed view.
            container.removeCallbacks(listener);
            adView.destroy();
        }
    }

    public void resumeAd() {
        if (adView != null) {
            adView.resume();
        }
    }
}

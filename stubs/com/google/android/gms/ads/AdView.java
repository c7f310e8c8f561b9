// Stand-in for Google Mobile Ads AdView: a plain local "Ad" banner, no network.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class AdView extends TextView {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener listener;
    private String adUnitId;
    private boolean paused;
    private boolean destroyed;
    private boolean loadPending;

    public AdView(Context context) {
        super(context);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.rgb(0x3F, 0x51, 0xB5));
        setVisibility(View.GONE);
        setAdSize(AdSize.BANNER);
    }

    public void setAdSize(AdSize size) {
        float density = getResources().getDisplayMetrics().density;
        setMinWidth(Math.round(size.widthDp * density));
        setMinHeight(Math.round(size.heightDp * density));
        setHeight(Math.round(size.heightDp * density));
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Shows the banner and reports onAdLoaded on the main thread. */
    public void loadAd(AdRequest request) {
        if (adUnitId == null) {
            throw new IllegalStateException("The ad unit ID must be set before loadAd is called.");
        }
        if (destroyed) {
            return;
        }
        // Every load succeeds here: the request is not used and loaded is posted at once, so
        // onAdFailedToLoad is never called, unlike Google's AdView, which fetches an ad over the
        // network and can fail.
        handler.post(this::loaded);
    }

    private void loaded() {
        if (destroyed) {
            return;
        }
        if (paused) {
            loadPending = true;
            return;
        }
        setVisibility(View.VISIBLE);
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
        if (loadPending) {
            loadPending = false;
            handler.post(this::loaded);
        }
    }

    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }
}

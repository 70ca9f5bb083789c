// Stand-in for the Google Mobile Ads SDK, which is not served here. Like the real SDK it reports
// later, on the main looper: a load succeeds where an ad unit id is set, and a shown ad is closed.
// As in the real SDK, the ad unit id can be set only once.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        if (this.adUnitId != null) throw new IllegalStateException("The ad unit ID can only be set once");
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        handler.post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) listener.onAdFailedToLoad(1);
            else listener.onAdLoaded();
        });
    }

    public void show() {
        handler.post(() -> listener.onAdClosed());
    }
}

package com.facebook.ads;

import android.content.Context;

/** Stand-in for the Audience Network SDK (an ad service that is not run here): only what this project calls. */
public class InterstitialAd implements Ad {
    private final String placementId;
    private InterstitialAdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        AdError.load(placementId, () -> {
            loaded = true;
            adListener.onAdLoaded(this);
        }, () -> adListener.onError(this, AdError.NO_FILL));
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /** Displays the ad, and the user dismisses it at once. */
    public boolean show() {
        loaded = false;
        adListener.onInterstitialDisplayed(this);
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> adListener.onInterstitialDismissed(this));
        return true;
    }

    public void destroy() {
        loaded = false;
    }
}

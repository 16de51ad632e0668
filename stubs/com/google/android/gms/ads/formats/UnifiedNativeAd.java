package com.google.android.gms.ads.formats;

/** Stand-in for the Google Mobile Ads SDK (an ad service that is not run here): only what this project calls. */
public class UnifiedNativeAd {
    private boolean destroyed;

    public void destroy() {
        destroyed = true;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}

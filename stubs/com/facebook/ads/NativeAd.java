package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** Stand-in for the Audience Network SDK (an ad service that is not run here): only what this project calls. */
public class NativeAd implements Ad {
    private final String placementId;
    private NativeAdListener adListener;
    private boolean destroyed;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(NativeAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        AdError.load(placementId, () -> adListener.onAdLoaded(this), () -> adListener.onError(this, AdError.NO_FILL));
    }

    /**
     * Empty here; the SDK wires clicks to it.
     */
    public void registerViewForInteraction(View adView) {
    }

    public void destroy() {
        destroyed = true;
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}

package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK (an ad service that is not run here): only what this project calls. */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }

    public void onAdClicked() {
    }
}

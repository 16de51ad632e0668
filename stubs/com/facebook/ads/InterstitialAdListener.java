package com.facebook.ads;

/** Stand-in for the Audience Network SDK (an ad service that is not run here): only what this project calls. */
public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}

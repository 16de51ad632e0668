package com.facebook.ads;

/** Stand-in for the Audience Network SDK (an ad service that is not run here): only what this project calls. */
public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}

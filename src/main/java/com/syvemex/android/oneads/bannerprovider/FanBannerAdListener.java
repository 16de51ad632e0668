/*
 * Turns FAN AdView callbacks into the library's state strings and, after a successful load, places
 * the banner layout into the owning AdBanner's container.
 */
package com.syvemex.android.oneads.bannerprovider;

import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.syvemex.android.oneads.adbanner.AdBanner.AdBannerListenerBridge;

public class FanBannerAdListener implements AdListener {
    private final FanBanner owner;
    private final LinearLayout layout;

    public FanBannerAdListener(FanBanner owner, LinearLayout layout) {
        this.owner = owner;
        this.layout = layout;
    }

    /**
     * Every callback casts owner.listener to AdBannerListenerBridge, so the FanBanner must be
     * built with that bridge; any other listener makes the cast throw ClassCastException. A
     * failure goes to the bridge, which starts the AdMob fallback.
     */
    @Override
    public void onError(Ad ad, AdError adError) {
        ((AdBannerListenerBridge) this.owner.listener).onAdStateChanged("com.syvemex.android.oneads.AdState.AD_FAILED_TO_LOAD");
    }

    @Override
    public void onAdLoaded(Ad ad) {
        ((AdBannerListenerBridge) this.owner.listener).onAdStateChanged("com.syvemex.android.oneads.AdState.AD_LOADED");

        // Show the loaded banner in the owning AdBanner's container, reached through the bridge,
        // since FanBannerListener has no display callback.
        AdBannerListenerBridge adBannerListener = (AdBannerListenerBridge) this.owner.listener;
        // Removing all children first leaves only this banner, dropping any banner shown before.
        adBannerListener.adBanner.adLayout.removeAllViews();
        adBannerListener.adBanner.adLayout.addView(this.layout);
    }

    @Override
    public void onAdClicked(Ad ad) {
        ((AdBannerListenerBridge) this.owner.listener).onAdStateChanged("com.syvemex.android.oneads.AdState.AD_CLICKED");
    }

    /**
     * Impressions are not passed on to any listener.
     */
    @Override
    public void onLoggingImpression(Ad ad) {

    }
}

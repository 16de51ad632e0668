/*
 * Creates a new FAN native ad on each loadAd() call, using the per-activity unit id from
 * AdConfig.unitIdFor or else fanNativeUnitId. When the ad loads, it inflates the layout given to
 * setLayout and registers that layout with the ad. The listener gets state strings for load,
 * failure and click, then the ready view.
 */
package com.syvemex.android.oneads.nativeprovider;

import android.app.Activity;
import android.view.LayoutInflater;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.syvemex.android.oneads.AdConfig;

/**
 * Loads a FAN native ad, shows it in layoutId inflated (root NativeAdLayout) and reports states as
 * strings to one listener, as FanBanner does for banners; an id listed as "fan_native_" plus the
 * activity's local class name under ad_units.by_activities comes first.
 */
public class FanNative {
    public Activity activity;

    public FanNativeListener listener;

    public NativeAd nativeAd;

    public int layoutId;

    public FanNative(Activity activity, FanNativeListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void setLayout(int layoutId) {
        this.layoutId = layoutId;
    }

    public void loadAd() {
        // Each call replaces nativeAd, so the field points at the latest request.
        nativeAd = new NativeAd(activity, AdConfig.unitIdFor("fan_native_", activity, AdConfig.fanNativeUnitId));
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Any load error is reported only as AD_FAILED_TO_LOAD; the AdError details are
                // dropped.
                listener.onAdStateChanged("com.syvemex.android.oneads.AdState.AD_FAILED_TO_LOAD");
            }

            @Override
            public void onAdLoaded(Ad ad) {
                NativeAdLayout adView = (NativeAdLayout) LayoutInflater.from(activity).inflate(layoutId, null);
                // Registering the inflated layout lets the SDK handle clicks and impressions on
                // it. layoutId must be set before this callback runs.
                nativeAd.registerViewForInteraction(adView);
                listener.onAdStateChanged("com.syvemex.android.oneads.AdState.AD_LOADED");
                listener.onNativeReady(adView);
            }

            @Override
            public void onAdClicked(Ad ad) {
                listener.onAdStateChanged("com.syvemex.android.oneads.AdState.AD_CLICKED");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        nativeAd.loadAd();
    }

    public interface FanNativeListener {
        void onNativeReady(NativeAdLayout adView);

        void onAdStateChanged(String adState);
    }
}

/*
 * Requests an AdMob native ad on each loadAd() call. When the ad arrives, it inflates the layout
 * given to setLayout, binds the ad into that layout and passes the view to the listener. Because
 * the unit id comes from AdConfig.unitIdFor, a per-activity entry in the remote config overrides
 * admobNativeUnitId. Failures and clicks reach the listener only as state strings.
 */
package com.syvemex.android.oneads.nativeprovider;

import android.app.Activity;
import android.view.LayoutInflater;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.syvemex.android.oneads.AdConfig;

/**
 * Loads an AdMob native ad, shows it in layoutId inflated (root UnifiedNativeAdView) and reports
 * states as strings to one listener, as AdmobBanner does for banners; an id listed as
 * "admob_native_" plus the activity's local class name under ad_units.by_activities comes first.
 */
public class AdmobNative {
    public Activity activity;

    public AdmobNativeListener listener;

    /**
     * Latest ad delivered, replaced each time a new one arrives.
     */
    public UnifiedNativeAd nativeAd;

    public int layoutId;

    public AdmobNative(Activity activity, AdmobNativeListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void setLayout(int layoutId) {
        this.layoutId = layoutId;
    }

    public void loadAd() {
        AdLoader adLoader = new AdLoader.Builder(activity, AdConfig.unitIdFor("admob_native_", activity, AdConfig.admobNativeUnitId))
                .forUnifiedNativeAd(ad -> {
                    nativeAd = ad;
                    // layoutId is read only when the ad arrives, so setLayout must come before
                    // that. Inflating with no parent leaves attaching the view to the listener.
                    UnifiedNativeAdView adView = (UnifiedNativeAdView) LayoutInflater.from(activity).inflate(layoutId, null);
                    adView.setNativeAd(ad);
                    // The loaded state goes out before the view, so the listener sees AD_LOADED
                    // first.
                    listener.onAdStateChanged("com.syvemex.android.oneads.AdState.AD_LOADED");
                    listener.onNativeReady(adView);
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // The error code is dropped; only the failed state is reported.
                        listener.onAdStateChanged("com.syvemex.android.oneads.AdState.AD_FAILED_TO_LOAD");
                    }

                    @Override
                    public void onAdClicked() {
                        listener.onAdStateChanged("com.syvemex.android.oneads.AdState.AD_CLICKED");
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    public interface AdmobNativeListener {
        void onNativeReady(UnifiedNativeAdView adView);

        void onAdStateChanged(String adState);
    }
}

/*
 * Shows one banner ad in a FrameLayout that the caller supplies. It tries Facebook Audience
 * Network first when AdConfig.fanBannerUnitId is non-empty, and AdMob otherwise. The constructor
 * builds both provider objects, load() starts one of them, and their callbacks come back here as
 * state strings. A successful AdMob load replaces the container's children with the inflated
 * banner and maps loaded and failed states to the caller's listener. A FAN failure starts an AdMob
 * load instead of being reported.
 */
package com.syvemex.android.oneads.adbanner;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.syvemex.android.oneads.AdConfig;
import com.syvemex.android.oneads.AdSize;
import com.syvemex.android.oneads.OneAds;
import com.syvemex.android.oneads.bannerprovider.AdmobBanner;
import com.syvemex.android.oneads.bannerprovider.FanBanner;

public class AdBanner {

    /**
     * Public so that FanBannerAdListener can put the FAN banner into it; it receives views only
     * from a successful AdMob or FAN load.
     */
    public FrameLayout adLayout;

    private AdBannerListener listener;

    private AdmobBanner adAdmobBanner;
    private AdmobBanner.AdmobBannerListener adAdmobBannerListener = new AdmobBanner.AdmobBannerListener() {
        @Override
        public void onBannerReady(View view) {
            // Clearing old children first means that repeated loads show one banner, not a stack
            // of them.
            adLayout.removeAllViews();
            adLayout.addView(view);
        }

        @Override
        public void onAdStateChanged(String adState) {
            // With no caller listener, states are dropped here.
            if (listener == null)
                return;

            if (adState.equalsIgnoreCase("com.syvemex.android.oneads.AdState.AD_LOADED")) {
                listener.onAdLoaded();
            }

            if (adState.equalsIgnoreCase("com.syvemex.android.oneads.AdState.AD_FAILED_TO_LOAD")) {
                listener.onError();
            }
        }
    };

    private FanBanner adFanBanner;
    private FanBanner.FanBannerListener adFanBannerListener = new AdBannerListenerBridge(this);

    // Receives FAN banner states; FanBannerAdListener also uses it to reach the banner container
    public static class AdBannerListenerBridge implements FanBanner.FanBannerListener {
        public final AdBanner adBanner;

        public AdBannerListenerBridge(AdBanner adBanner) {
            this.adBanner = adBanner;
        }

        public void onAdStateChanged(String adState) {
            // This early return also skips the AdMob fallback below when the constructor was given
            // a null listener.
            if (this.adBanner.listener == null)
                return;

            if (adState.equalsIgnoreCase("com.syvemex.android.oneads.AdState.AD_LOADED")) {
                this.adBanner.listener.onAdLoaded();
            }

            if (adState.equalsIgnoreCase("com.syvemex.android.oneads.AdState.AD_FAILED_TO_LOAD")) {
                // A FAN failure never reaches onError; AdMob is tried instead, and only its
                // failure is reported to the caller.
                this.adBanner.adAdmobBanner.loadAd();
            }
        }
    }

    public AdBanner(Activity activity, FrameLayout adLayout, AdBannerListener listener) {
        this.listener = listener;
        this.adLayout = adLayout;

        this.adAdmobBanner = new AdmobBanner(activity, adAdmobBannerListener);
        this.adFanBanner = new FanBanner(activity, adFanBannerListener);
    }

    public void load() {
        // The choice looks only at the global FAN unit id, not at any per-activity id that
        // FanBanner may have resolved.
        if (!OneAds.isNullOrEmpty(AdConfig.fanBannerUnitId)) {
            this.adFanBanner.loadAd();
        } else {
            this.adAdmobBanner.loadAd();
        }
    }

    public void setAdSize(AdSize adSize) {
        // Any size other than BIG_BANNER maps to AdMob SMART_BANNER and FAN BANNER_HEIGHT_50.
        // Calling this overwrites the rectangle defaults that the providers set in their
        // constructors. The providers read adSize only when loadAd creates the AdView, so call
        // this before load().
        com.google.android.gms.ads.AdSize gmsAdSize = com.google.android.gms.ads.AdSize.SMART_BANNER;
        com.facebook.ads.AdSize fanAdSize = com.facebook.ads.AdSize.BANNER_HEIGHT_50;

        if (adSize == AdSize.BIG_BANNER) {
            gmsAdSize = com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE;
            fanAdSize = com.facebook.ads.AdSize.RECTANGLE_HEIGHT_250;
        }

        this.adAdmobBanner.adSize = gmsAdSize;
        this.adFanBanner.adSize = fanAdSize;
    }

    public void destroy() {
        // Each loadAd replaces the provider's adView field, so only the most recent AdView of each
        // provider is destroyed here.
        if (this.adAdmobBanner != null) {
            if (this.adAdmobBanner.adView != null) {
                this.adAdmobBanner.adView.destroy();
            }
        }

        if (this.adFanBanner != null) {
            if (this.adFanBanner.adView != null) {
                this.adFanBanner.adView.destroy();
            }
        }
    }

    public interface AdBannerListener {
        void onAdLoaded();

        void onError();
    }
}

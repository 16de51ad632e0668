/*
 * Shows one native ad in a FrameLayout that the caller supplies. It tries Facebook Audience
 * Network first when AdConfig.fanNativeUnitId is non-empty, and AdMob otherwise. The constructor
 * builds both providers with the library's default native layouts. Two anonymous listeners put
 * each ready ad view into the container and turn state strings into onAdLoaded or onError. A FAN
 * failure triggers an AdMob load instead of onError, so the caller hears of a failure only when
 * AdMob fails as well.
 */
package com.syvemex.android.oneads.adnative;

import android.app.Activity;
import android.widget.FrameLayout;

import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.syvemex.android.oneads.AdConfig;
import com.syvemex.android.oneads.OneAds;
import com.syvemex.android.oneads.R;
import com.syvemex.android.oneads.nativeprovider.AdmobNative;
import com.syvemex.android.oneads.nativeprovider.FanNative;

public class AdNative {
    private AdmobNative adAdmobNative;

    private AdmobNative.AdmobNativeListener admobNativeListener = new AdmobNative.AdmobNativeListener() {

        @Override
        public void onNativeReady(UnifiedNativeAdView adView) {
            // Removing old children first keeps a single ad in the container when load() runs more
            // than once.
            adLayout.removeAllViews();
            adLayout.addView(adView);
        }

        @Override
        public void onAdStateChanged(String adState) {
            // With no caller listener, every state is ignored.
            if (adNativeListener == null)
                return;

            if (adState.equalsIgnoreCase("com.syvemex.android.oneads.AdState.AD_LOADED") && adNativeListener != null) {
                adNativeListener.onAdLoaded();
            }

            if (adState.equalsIgnoreCase("com.syvemex.android.oneads.AdState.AD_FAILED_TO_LOAD") && adNativeListener != null) {
                adNativeListener.onError();
            }
        }
    };

    private FanNative adFanNative;

    private FanNative.FanNativeListener fanNativeListener = new FanNative.FanNativeListener() {
        @Override
        public void onNativeReady(NativeAdLayout adView) {
            adLayout.removeAllViews();
            adLayout.addView(adView);
        }

        @Override
        public void onAdStateChanged(String adState) {
            // This return also skips the AdMob fallback when no listener was passed to the
            // constructor.
            if (adNativeListener == null)
                return;

            if (adState.equalsIgnoreCase("com.syvemex.android.oneads.AdState.AD_LOADED") && adNativeListener != null) {
                adNativeListener.onAdLoaded();
            }

            // This path does not call onError, so the caller only sees a failure if the AdMob
            // attempt started here also fails.
            if (adState.equalsIgnoreCase("com.syvemex.android.oneads.AdState.AD_FAILED_TO_LOAD") && adNativeListener != null) {
                // Try to load Admob if facebook audience network was failed
                adAdmobNative.loadAd();
            }
        }
    };

    /**
     * Assigned once in the constructor and may be null, in which case both state callbacks return
     * before doing anything.
     */
    private AdNativeListener adNativeListener;

    private FrameLayout adLayout;

    public AdNative(Activity activity, FrameLayout adLayout, AdNativeListener adNativeListener) {
        this.adNativeListener = adNativeListener;

        this.adLayout = adLayout;

        this.adAdmobNative = new AdmobNative(activity, admobNativeListener);
        // These are the default layouts; setCustomAdmobLayout and setCustomFanLayout later write
        // the providers' layoutId fields directly.
        this.adAdmobNative.setLayout(R.layout.oneads_ad_admob_native);

        this.adFanNative = new FanNative(activity, fanNativeListener);
        this.adFanNative.setLayout(R.layout.oneads_ad_fan_native);
    }

    public void load() {
        // Only the global FAN unit id decides the provider; when it is null or empty, FAN is never
        // tried.
        if (!OneAds.isNullOrEmpty(AdConfig.fanNativeUnitId)) {
            this.adFanNative.loadAd();
        } else {
            this.adAdmobNative.loadAd();
        }
    }

    public void setCustomAdmobLayout(int layoutRes) {
        if (this.adAdmobNative != null) {
            this.adAdmobNative.layoutId = layoutRes;
        }
    }

    public void setCustomFanLayout(int layoutRes) {
        if (this.adFanNative != null) {
            this.adFanNative.layoutId = layoutRes;
        }
    }

    /**
     * Destroys the native ad that each provider currently holds; a provider whose nativeAd is null
     * is skipped.
     */
    public void destroy() {
        if (this.adAdmobNative != null) {
            if (this.adAdmobNative.nativeAd != null) {
                this.adAdmobNative.nativeAd.destroy();
            }
        }

        if (this.adFanNative != null) {
            if (this.adFanNative.nativeAd != null) {
                this.adFanNative.nativeAd.destroy();
            }
        }
    }

    public interface AdNativeListener {
        public void onAdLoaded();

        public void onError();
    }
}

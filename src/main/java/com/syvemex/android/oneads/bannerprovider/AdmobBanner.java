/*
 * Wraps one AdMob banner: it picks a unit id, inflates a container layout, puts a new AdView in it
 * and reports results as state strings. The constructor resolves the unit id and starts MobileAds
 * initialization. loadAd can then run repeatedly, building a fresh view and AdView each time. The
 * public adSize and layoutId fields are read when loadAd runs, so change them before calling it.
 * On success the listener gets AD_LOADED, then the inflated root view to display.
 */
package com.syvemex.android.oneads.bannerprovider;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.syvemex.android.oneads.AdConfig;
import com.syvemex.android.oneads.R;

import org.json.JSONException;
import org.json.JSONObject;

public class AdmobBanner {
    public Activity activity;

    public AdmobBannerListener listener;

    public AdSize adSize;
    public AdView adView;

    public String adUnitId;

    public int layoutId;

    /**
     * Starts from AdConfig.admobBannerUnitId and overrides it from config.ad_units.by_activities
     * under the key admob_banner_ plus the activity's local class name. For example, an activity
     * named MainActivity in the app package looks up admob_banner_MainActivity. If config has no
     * ad_units object, getJSONObject throws JSONException, which is caught and leaves the default
     * in place.
     */
    public void loadAdUnitId() {
        String activityName = this.activity.getLocalClassName();

        this.adUnitId = AdConfig.admobBannerUnitId;

        if (AdConfig.config != null) {
            try {
                if (!AdConfig.config.getJSONObject("ad_units").has("by_activities")) {
                    return;
                }

                JSONObject adByActivities = AdConfig.config.getJSONObject("ad_units").getJSONObject("by_activities");

                if (adByActivities.has("admob_banner_" + activityName)) {
                    this.adUnitId = adByActivities.getString("admob_banner_" + activityName);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public AdmobBanner(Activity activity, AdmobBannerListener listener) {
        this.activity = activity;
        this.listener = listener;

        // MEDIUM_RECTANGLE applies only until AdBanner.setAdSize assigns another size.
        this.adSize = AdSize.MEDIUM_RECTANGLE;
        this.layoutId = R.layout.oneads_ad_admob_banner;

        this.loadAdUnitId();

        MobileAds.initialize(this.activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
    }

    public void loadAd() {
        LayoutInflater inflater = LayoutInflater.from(this.activity);
        final View view = inflater.inflate(this.layoutId, null);

        // The layout must contain a FrameLayout with id ll_layout; otherwise this is null and the
        // next line throws NullPointerException.
        FrameLayout containerLayout = view.findViewById(R.id.ll_layout);

        // A new AdView is created on every call, and the adView field then refers only to the
        // latest one.
        adView = new AdView(this.activity);
        containerLayout.addView(adView);

        adView.setAdSize(adSize);
        adView.setAdUnitId(adUnitId);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        adView.setAdListener(new AdListener() {

            @Override
            public void onAdClicked() {
                super.onAdClicked();

                listener.onAdStateChanged("com.syvemex.android.oneads.AdState.AD_CLICKED");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);

                listener.onAdStateChanged("com.syvemex.android.oneads.AdState.AD_FAILED_TO_LOAD");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                listener.onAdStateChanged("com.syvemex.android.oneads.AdState.AD_LOADED");
                // The inflated root is handed over rather than the AdView, so the layout's
                // surrounding views are displayed with it.
                listener.onBannerReady(view);
            }
        });
    }

    public interface AdmobBannerListener {
        public void onBannerReady(View view);

        public void onAdStateChanged(String adState);
    }
}

/*
 * Wraps one Facebook Audience Network banner. The constructor resolves a unit id, and each loadAd
 * puts a new AdView into a fresh vertical LinearLayout. Results go to a FanBannerAdListener.
 * FanBannerListener declares no methods, so FanBannerAdListener casts the listener to
 * AdBanner.AdBannerListenerBridge both to report states and to display the layout.
 */
package com.syvemex.android.oneads.bannerprovider;

import android.app.Activity;
import android.widget.LinearLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.syvemex.android.oneads.AdConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class FanBanner {
    public Activity activity;

    public FanBannerListener listener;

    public AdSize adSize;
    public AdView adView;

    public String adUnitId;

    /**
     * Uses the same lookup as AdmobBanner with the fan_banner_ prefix, such as
     * fan_banner_MainActivity, and falls back to AdConfig.fanBannerUnitId.
     */
    public void loadAdUnitId() {
        String activityName = this.activity.getLocalClassName();

        this.adUnitId = AdConfig.fanBannerUnitId;

        if (AdConfig.config != null) {
            try {
                if (!AdConfig.config.getJSONObject("ad_units").has("by_activities")) {
                    return;
                }

                JSONObject adByActivities = AdConfig.config.getJSONObject("ad_units").getJSONObject("by_activities");

                if (adByActivities.has("fan_banner_" + activityName)) {
                    this.adUnitId = adByActivities.getString("fan_banner_" + activityName);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public FanBanner(Activity activity, FanBannerListener listener) {
        this.activity = activity;
        this.listener = listener;

        this.adSize = AdSize.RECTANGLE_HEIGHT_250;

        this.loadAdUnitId();
    }

    public void loadAd() {
        final LinearLayout layout= new LinearLayout(this.activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // adUnitId and adSize are read at this point, so a size change through setAdSize must come
        // before loadAd.
        adView = new AdView(this.activity, adUnitId, adSize);

        layout.removeAllViews();
        layout.addView(adView);

        adView.loadAd();

        // The layout is not attached anywhere here; it reaches the screen only in
        // FanBannerAdListener.onAdLoaded.
        adView.setAdListener(new FanBannerAdListener(this, layout));
    }

    public interface FanBannerListener {
    }
}

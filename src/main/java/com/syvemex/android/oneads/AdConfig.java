/*
 * Static fields shared across the process hold the ad settings: remote config values, unit ids,
 * percents and display times, plus the last-shown stamps that the ad classes update. unitIdFor
 * lets the raw config replace a unit id for one activity.
 */
package com.syvemex.android.oneads;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ad settings that OneAds.applyConfig sets from the remote config; times are in seconds.
 */
public class AdConfig {
    /**
     * Raw remote config; while it is null, unitIdFor returns its default every time.
     */
    public static JSONObject config;
    public static AdInterstitialNative adInterstitialNative;

    public static String adPriority = "admob";
    public static int interstitialAdPercent;

    public static int admobInterstitialDisplayTime;
    public static int admobNativeDisplayTime;
    public static int admobRewardDisplayTime;
    public static int fanInterstitialDisplayTime;

    /**
     * Seconds of the last opening of each ad kind, set when that ad opens and compared with the
     * matching display time before the next show.
     */
    public static int lastAdmobInterShown;
    public static int lastAdmobNativeShown;
    public static int lastAdmobRewardShown;
    public static int lastFanInterShown;

    public static String admobInterUnitId;
    public static String admobBannerUnitId;
    public static String admobNativeUnitId;
    public static String admobRewardUnitId;
    public static String fanBannerUnitId;
    public static String fanInterUnitId;
    public static String fanNativeUnitId;
    public static String syveMexId;
    public static int syveMexPercent;

    /**
     * The unit id listed under ad_units.by_activities as prefix plus the activity's local class
     * name, else defaultId.
     */
    public static String unitIdFor(String prefix, Activity activity, String defaultId) {
        if (config != null) {
            try {
                JSONObject byActivities = config.getJSONObject("ad_units").optJSONObject("by_activities");
                // The key is the prefix followed by getLocalClassName(). A missing ad_units object
                // throws JSONException, which is logged, and the call falls through to defaultId.
                if (byActivities != null && byActivities.has(prefix + activity.getLocalClassName())) {
                    return byActivities.getString(prefix + activity.getLocalClassName());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return defaultId;
    }
}

package com.syvemex.android.oneads;

import org.json.JSONObject;

/**
 * The ad settings that OneAds.applyConfig sets from the remote config; times are in seconds.
 */
public class AdConfig {
    public static JSONObject config;
    public static AdInterstitialNative adInterstitialNative;

    public static String adPriority = "admob";
    public static int interstitialAdPercent;

    public static int admobInterstitialDisplayTime;
    public static int admobNativeDisplayTime;
    public static int admobRewardDisplayTime;
    public static int fanInterstitialDisplayTime;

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
}

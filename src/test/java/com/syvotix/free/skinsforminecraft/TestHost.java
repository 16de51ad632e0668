package com.syvotix.free.skinsforminecraft;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.syvemex.android.oneads.AdConfig;
import com.syvemex.android.oneads.PreferenceStore;
import com.syvotix.free.skinsforminecraft.splash.Common;

import java.util.function.BooleanSupplier;

/** Shared test steps: a clean app state, and waiting for work that ends on the main thread. */
public final class TestHost {
    private TestHost() {
    }

    /** The static state that one run of the app would start with. */
    public static void freshState() {
        Common.skinModels.clear();
        Common.favoriteList.clear();
        PreferenceStore.instance = null;
        AdConfig.config = null;
        AdConfig.adPriority = "admob";
        AdConfig.interstitialAdPercent = 0;
        AdConfig.admobInterUnitId = AdConfig.admobBannerUnitId = AdConfig.admobNativeUnitId = AdConfig.admobRewardUnitId = null;
        AdConfig.fanInterUnitId = AdConfig.fanBannerUnitId = AdConfig.fanNativeUnitId = AdConfig.syveMexId = null;
        AdConfig.syveMexPercent = 0;
        AdConfig.lastAdmobInterShown = AdConfig.lastFanInterShown = AdConfig.lastAdmobRewardShown = 0;
        // nothing listens on port 9: no test reaches a server that it did not start
        System.setProperty("oneads.config.url", "http://127.0.0.1:9/");
        System.setProperty("zalvolix.ads.url", "http://127.0.0.1:9/");
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}

package com.syvotix.free.skinsforminecraft;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.syvemex.android.oneads.AdConfig;
import com.syvemex.android.oneads.OneAds;
import com.syvemex.android.oneads.PreferenceStore;
import com.syvotix.free.skinsforminecraft.splash.Common;
import com.syvotix.free.skinsforminecraft.splash.SplashActivity;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

/** Shared test steps: a clean app state, and waiting for work that ends on the main thread. */
public final class TestHost {
    private TestHost() {
    }

    /** The static state that one run of the app would start with. */
    public static void freshState() throws ReflectiveOperationException {
        // a debounced click blocks the next one until the main looper runs; a test's end drops that
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // enabled is static, so the receiver passed is null.
        enabled.setBoolean(null, true);
        // Each static below keeps its value across tests in one JVM, so each is reset to what a
        // first run starts with. A new static belongs here too.
        Common.skinModels.clear();
        Common.favoriteList.clear();
        // Ensures nothing cached from a previous test's context is reused by the next getInstance.
        PreferenceStore.instance = null;
        AdConfig.config = null;
        // AdMob priority and 0 percent are the values before any config applies.
        AdConfig.adPriority = "admob";
        AdConfig.interstitialAdPercent = 0;
        AdConfig.admobInterUnitId = AdConfig.admobBannerUnitId = AdConfig.admobNativeUnitId = AdConfig.admobRewardUnitId = null;
        AdConfig.fanInterUnitId = AdConfig.fanBannerUnitId = AdConfig.fanNativeUnitId = AdConfig.syveMexId = null;
        AdConfig.syveMexPercent = 0;
        AdConfig.lastAdmobInterShown = AdConfig.lastFanInterShown = AdConfig.lastAdmobRewardShown = 0;
        AdConfig.admobInterstitialDisplayTime = AdConfig.fanInterstitialDisplayTime = 0;
        // nothing listens on port 9: no test reaches a server that it did not start
        System.setProperty("oneads.config.url", "http://127.0.0.1:9/");
        System.setProperty("zalvolix.ads.url", "http://127.0.0.1:9/");
    }

    /** Applies the stand-in config server's file as OneAds.init does. */
    public static void applyStandInConfig() throws Exception {
        String config = new String(Files.readAllBytes(Paths.get("stubs/adservers/config.json")));
        // Calls applyConfig directly, skipping the HTTP fetch that init makes.
        OneAds.applyConfig(RuntimeEnvironment.getApplication(), new OneAds.OneAdsListener() {
            public void onError() {
                // Throws so a config that fails to apply stops the test at once.
                throw new AssertionError("config not applied");
            }

            public void onSuccess() {
            }
        }, new JSONObject(config));
    }

    /** Starts the app from its launcher and returns the intent that opens the main screen. */
    public static Intent launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // no config server answers in tests, so the launcher goes on through onError
        waitFor(splash::isFinishing);
        // This is the intent for the main screen, or null if the splash finished without starting
        // one.
        return shadowOf(splash).getNextStartedActivity();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline uses the wall clock because idling the looper does not advance real time.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Idles before checking, so callbacks that are already posted count.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            try {
                // The short sleep lets background threads post results before the next idle.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Rethrown as an assertion so callers need not handle a checked exception.
                throw new AssertionError(e);
            }
        }
    }
}

/*
 * Tests OneAds.init under Robolectric against a local ConfigServer built for one package name and
 * fed one JSON file. setUp resets the static state, and initAgainst then starts a server, points
 * the oneads.config.url property at it, runs init and pumps the main looper until a listener
 * callback has fired. The success test checks the AdConfig statics that init fills in, and the
 * error test checks that init reports onError. tearDown stops the server that the last initAgainst
 * started.
 */
package com.syvemex.android.oneads;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.syvotix.free.skinsforminecraft.TestHost;

import adservers.ConfigServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class OneAdsTest {
    /**
     * The path is relative, so it resolves against the working directory the tests run in.
     */
    private static final Path CONFIG = Paths.get("stubs/adservers/config.json");

    private Context context;
    /**
     * initAgainst sets this field and tearDown calls stop on it, so a test that never calls
     * initAgainst would fail in tearDown with a NullPointerException.
     */
    private ConfigServer server;

    @Before
    public void setUp() throws Exception {
        TestHost.freshState();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Returns "success" or "error", depending on which listener method init called. The
     * one-element array lets the anonymous listener store a value that the waitFor lambda can
     * read.
     */
    private String initAgainst(String packageName, Path config) throws Exception {
        server = new ConfigServer(packageName, config);
        // Replaces the port-9 address that freshState set, so init talks to this server.
        System.setProperty("oneads.config.url", server.url());
        String[] result = new String[1];
        OneAds.init(context, null, new OneAds.OneAdsListener() {
            @Override
            public void onError() {
                result[0] = "error";
            }

            @Override
            public void onSuccess() {
                result[0] = "success";
            }
        });
        // Returns once either callback has run, and throws AssertionError after ten seconds if
        // neither has.
        TestHost.waitFor(() -> result[0] != null);
        return result[0];
    }

    @Test
    public void initFetchesDecryptsAndAppliesTheConfig() throws Exception {
        // A FAN interstitial time stored before init comes back as lastFanInterShown 1234. The
        // AdMob time was never stored, so it stays 0.
        PreferenceStore.getInstance(context).editor.putInt("lasttimeshowfaninterstitial", 1234).commit();

        assertEquals("success", initAgainst(context.getPackageName(), CONFIG));

        assertEquals(100, AdConfig.interstitialAdPercent);
        assertEquals(30, AdConfig.admobInterstitialDisplayTime);
        assertEquals(60, AdConfig.admobRewardDisplayTime);
        assertEquals("admob-banner-1", AdConfig.admobBannerUnitId);
        assertEquals("fan-native-1", AdConfig.fanNativeUnitId);
        assertEquals("house-inter-1", AdConfig.syveMexId);
        assertEquals(100, AdConfig.syveMexPercent);
        assertEquals(1234, AdConfig.lastFanInterShown);
        assertEquals(0, AdConfig.lastAdmobInterShown);
    }

    @Test
    public void initReportsErrorForCodeZeroAndForAMissingKey() throws Exception {
        // the server knows only another package, so it answers code 0
        assertEquals("error", initAgainst("com.example.other", CONFIG));
        // Stopped here because the next initAgainst overwrites the field, and tearDown stops only
        // the second server.
        server.stop();

        Path missingKey = Files.createTempFile("config", ".json");
        // Renames the interstitial_ad_percent key in a temporary copy, so the required key is
        // missing and init reports error.
        Files.write(missingKey, new String(Files.readAllBytes(CONFIG)).replace("\"interstitial_ad_percent\"", "\"unknown\"").getBytes());
        assertEquals("error", initAgainst(context.getPackageName(), missingKey));
    }
}

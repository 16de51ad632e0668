/*
 * Robolectric tests of AdInterstitial.show() covering three paths: the house ad ending in a single
 * onAdClosed, the percent roll with the display-time gap, and network priority with fallback. Each
 * test counts listener calls in closes and polls with TestHost.waitFor until ads load or close.
 */
package com.syvemex.android.oneads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.syvotix.free.skinsforminecraft.TestHost;
import com.zalvolix.android.ads.AdUnitActivity;

import adservers.HouseAdServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class AdInterstitialTest {
    private Activity activity;
    private int closes;

    @Before
    public void setUp() throws Exception {
        // AdConfig is static, so each test starts from TestHost.freshState() before setting its
        // own fields.
        TestHost.freshState();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // 100 makes the first roll always pass, leaving the choice to each network's own
        // conditions.
        AdConfig.interstitialAdPercent = 100;
    }

    @Test
    public void showEndsInOnAdClosedAfterTheHouseAdCloses() throws Exception {
        HouseAdServer server = new HouseAdServer(Paths.get("stubs/adservers/house_ads.json"));
        // Points the house ad SDK at the local server, which serves the ads listed in
        // house_ads.json.
        System.setProperty("zalvolix.ads.url", server.url());
        AdConfig.syveMexId = "house-inter-1";
        // 100 makes the house ad win its roll whenever it is loaded.
        AdConfig.syveMexPercent = 100;
        AdInterstitial inter = new AdInterstitial(activity);
        inter.load();
        TestHost.waitFor(() -> inter.syveMexInter.isLoaded());
        // the next screen's interstitial, made later, must not take this one's events
        new AdInterstitial(activity).load();

        inter.show(() -> closes++);
        // The house interstitial appears as a started AdUnitActivity, which the test then drives
        // itself.
        Intent shown = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdUnitActivity.class.getName(), shown.getComponent().getClassName());
        ActivityController<AdUnitActivity> ad = Robolectric.buildActivity(AdUnitActivity.class, shown).setup();
        // Nothing has closed yet: the listener must wait for the ad rather than fire on show.
        assertEquals(0, closes);
        ad.get().closeButton.performClick();
        ad.pause().stop().destroy();
        // Closing the ad gives exactly one call, even though a second AdInterstitial is loaded on
        // the same activity.
        assertEquals(1, closes);
        server.stop();
    }

    @Test
    public void percentAndDisplayTimeDecideWhetherAnAdShows() {
        AdConfig.admobInterUnitId = "admob-inter-1";
        AdConfig.admobInterstitialDisplayTime = 60;
        AdInterstitial inter = new AdInterstitial(activity);
        inter.load();
        TestHost.waitFor(() -> inter.admobInter.isLoaded());

        // a percent of 0 shows nothing and closes at once
        AdConfig.interstitialAdPercent = 0;
        // With percent 0 no draw from 0 to 99 is below it, so closed() runs at once and the ad
        // stays loaded.
        inter.show(() -> closes++);
        assertEquals(1, closes);
        assertTrue(inter.admobInter.isLoaded());

        AdConfig.interstitialAdPercent = 100;
        inter.show(() -> closes++);
        // Shown: the ad is used up, and closes stays put until the ad closes.
        assertFalse(inter.admobInter.isLoaded());
        assertEquals(1, closes);
        TestHost.waitFor(() -> closes == 2);
        assertTrue(AdConfig.lastAdmobInterShown > 0);
        // The open time lands in AdConfig and in preferences under the AdMob key.
        assertEquals(AdConfig.lastAdmobInterShown, PreferenceStore.getInstance(activity).preferences.getInt("lasttimeshowadmobinter", 0));
        // The close callback reloads the ad.
        TestHost.waitFor(() -> inter.admobInter.isLoaded());

        // loaded again, but its display time has not passed
        inter.show(() -> closes++);
        // The gap is under 60 seconds, so the count rises at once and no ad starts.
        assertEquals(3, closes);
        assertTrue(inter.admobInter.isLoaded());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void priorityNetworkShowsFirstAndTheOtherServesWhileItWaits() {
        AdConfig.adPriority = "fan";
        AdConfig.admobInterUnitId = "admob-inter-1";
        AdConfig.fanInterUnitId = "fan-inter-1";
        AdConfig.fanInterstitialDisplayTime = 60;
        AdInterstitial inter = new AdInterstitial(activity);
        inter.load();
        // Both networks must be loaded so that the choice depends only on priority and display
        // time.
        TestHost.waitFor(() -> inter.admobInter.isLoaded() && inter.fanInter.isAdLoaded());

        inter.show(() -> closes++);
        // FAN is primary, so it shows and AdMob keeps its ad.
        assertFalse(inter.fanInter.isAdLoaded());
        assertTrue(inter.admobInter.isLoaded());
        TestHost.waitFor(() -> closes == 1 && inter.fanInter.isAdLoaded());

        // FAN waits out its display time, so AdMob shows
        inter.show(() -> closes++);
        // FAN is loaded but held back, and AdMob is used up.
        assertTrue(inter.fanInter.isAdLoaded());
        assertFalse(inter.admobInter.isLoaded());
        TestHost.waitFor(() -> closes == 2);
    }
}

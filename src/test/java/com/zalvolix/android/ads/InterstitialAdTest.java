/*
 * Robolectric tests of the house interstitial against a loopback HouseAdServer, whose address each
 * test publishes through the zalvolix.ads.url system property. The load helper attaches a listener
 * that records callback names in order, then waits for the first one. One test follows a full
 * load, show, click and close. Another checks that an unknown unit, an empty image list or a
 * missing image file all fail. The last shows that loading and showing also work with no listener
 * set.
 */
package com.zalvolix.android.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;

import com.syvotix.free.skinsforminecraft.TestHost;

import adservers.HouseAdServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdTest {
    /**
     * Not final because the failure test swaps in a second server mid-test; tearDown stops
     * whichever one is current.
     */
    private HouseAdServer server;
    private Activity activity;
    /**
     * Callbacks are appended in arrival order, so the final assertions also check their sequence.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestHost.freshState();
        server = new HouseAdServer(Paths.get("stubs/adservers/house_ads.json"));
        // Set before any ad is created so the ad code talks to this server and not a real one.
        System.setProperty("zalvolix.ads.url", server.url());
        // A bare host Activity: show starts AdUnitActivity from it, and shadowOf(activity)
        // captures that intent.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Returns as soon as any callback arrives, so the first event tells whether the load succeeded
     * ("loaded") or not ("failed").
     */
    private InterstitialAd load(String unitId) {
        InterstitialAd ad = new InterstitialAd(activity);
        ad.setAdUnitId(unitId);
        ad.setAdListener(new AdListener() {
            public void onAdOpened() {
                events.add("opened");
            }

            public void onAdFailedToLoad() {
                events.add("failed");
            }

            public void onAdLoaded() {
                events.add("loaded");
            }

            public void onAdClosed() {
                events.add("closed");
            }

            public void onAdClicked() {
                events.add("clicked");
            }
        });
        ad.loadAd(new AdRequest.Builder().build());
        TestHost.waitFor(() -> !events.isEmpty());
        return ad;
    }

    @Test
    public void loadShowClickAndClose() {
        InterstitialAd ad = load("house-inter-1");
        assertTrue(ad.isLoaded());

        ad.show();
        // Robolectric records started intents instead of launching them, so the test builds
        // AdUnitActivity itself from the captured intent.
        Intent shown = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdUnitActivity.class.getName(), shown.getComponent().getClassName());
        ActivityController<AdUnitActivity> controller = Robolectric.buildActivity(AdUnitActivity.class, shown).setup();
        AdUnitActivity adActivity = controller.get();
        // A 160-pixel-wide bitmap shows the image was fetched from the server's /images/ path and
        // decoded.
        assertEquals(160, ((BitmapDrawable) adActivity.adImage.getDrawable()).getBitmap().getWidth());

        adActivity.adImage.performClick();
        Intent opened = shadowOf(adActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://www.example.com/house-app", opened.getDataString());
        // The click is reported to the server over HTTP apart from the browser intent, so it is
        // polled for rather than asserted at once.
        TestHost.waitFor(() -> server.clicks().contains("house-ad-1"));

        adActivity.closeButton.performClick();
        assertTrue(adActivity.isFinishing());
        // The remaining lifecycle runs before the event check, so "closed" must be recorded by the
        // time the activity is destroyed.
        controller.pause().stop().destroy();
        assertEquals(List.of("loaded", "opened", "clicked", "closed"), events);
    }

    @Test
    public void unknownUnitOrAnAdWithoutImagesOrWithAMissingImageFailsToLoad() throws Exception {
        InterstitialAd unknown = load("no-such-unit");
        assertEquals(List.of("failed"), events);

        // Image names are resolved beside this temp file: "bare" lists none, and "lost" names a
        // file that does not exist there.
        Path noImages = Files.createTempFile("house", ".json");
        Files.write(noImages, ("{\"bare\":{\"id\":\"x\",\"url\":\"https://www.example.com\",\"image\":[]},"
                + "\"lost\":{\"id\":\"y\",\"url\":\"https://www.example.com\",\"image\":[\"no-such.png\"]}}").getBytes());
        // The new server listens on a new port, so the property has to be set again before the
        // next load.
        server.stop();
        server = new HouseAdServer(noImages);
        System.setProperty("zalvolix.ads.url", server.url());
        // Cleared between loads so each assertion sees only the events of one load.
        events.clear();
        InterstitialAd bare = load("bare");
        assertEquals(List.of("failed"), events);
        events.clear();
        InterstitialAd lost = load("lost");
        assertEquals(List.of("failed"), events);
        assertTrue(!unknown.isLoaded() && !bare.isLoaded() && !lost.isLoaded());
    }

    @Test
    public void loadsAndShowsWithoutAListener() {
        // No listener is set, so the test waits on isLoaded instead of on events.
        InterstitialAd ad = new InterstitialAd(activity);
        ad.setAdUnitId("house-inter-1");
        ad.loadAd(new AdRequest.Builder().build());
        TestHost.waitFor(ad::isLoaded);
        ad.show();
        assertEquals(AdUnitActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}

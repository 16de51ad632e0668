/*
 * Tests AdBanner's provider order under Robolectric: FAN is tried first, AdMob after a FAN
 * failure, and the listener hears loaded or error. setUp resets the statics and applies the config
 * file through TestHost.applyStandInConfig, so unit ids come from that file. Tests then blank
 * single ids to force failures. load builds a banner whose listener records events, sets the size,
 * starts the load and pumps the main looper until the first event arrives.
 */
package com.syvemex.android.oneads.adbanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.syvemex.android.oneads.AdConfig;
import com.syvemex.android.oneads.AdSize;
import com.syvotix.free.skinsforminecraft.TestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdBannerTest {
    private Activity activity;
    private FrameLayout container;
    /**
     * Listener calls in order. Because load waits only until this list is non-empty, a test clears
     * it before loading again.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestHost.freshState();
        TestHost.applyStandInConfig();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Not attached to the activity's window. The banner adds its provider wrapper as this
        // container's first child.
        container = new FrameLayout(activity);
    }

    private AdBanner load(AdSize size) {
        AdBanner banner = new AdBanner(activity, container, new AdBanner.AdBannerListener() {
            public void onAdLoaded() {
                events.add("loaded");
            }

            public void onError() {
                events.add("error");
            }
        });
        banner.setAdSize(size);
        banner.load();
        // Returns at the first event, and the assertions then check that it is the only one.
        TestHost.waitFor(() -> !events.isEmpty());
        return banner;
    }

    /** The ad view that the container shows, inside the provider's wrapper. */
    private Object shownAdView() {
        // Reads the first child of the first child. If nothing was added, the null wrapper makes
        // this throw.
        return ((ViewGroup) container.getChildAt(0)).getChildAt(0);
    }

    @Test
    public void fanBannerLoadsFirstIntoTheContainerAndIsDestroyed() {
        AdBanner banner = load(AdSize.SMART_BANNER);
        assertEquals(List.of("loaded"), events);
        com.facebook.ads.AdView fan = (com.facebook.ads.AdView) shownAdView();

        // destroy must reach the FAN view that the container holds.
        banner.destroy();
        assertTrue(fan.isDestroyed());
    }

    @Test
    public void fanFailureFallsBackToAdmobAndAdmobFailureReportsError() throws Exception {
        // an empty FAN id for this activity makes FAN fail
        AdConfig.config.getJSONObject("ad_units").getJSONObject("by_activities").put("fan_banner_" + activity.getLocalClassName(), "");
        // BIG_BANNER should come out as AdMob's MEDIUM_RECTANGLE, as checked below.
        load(AdSize.BIG_BANNER);
        assertEquals(List.of("loaded"), events);
        com.google.android.gms.ads.AdView admob = (com.google.android.gms.ads.AdView) shownAdView();
        assertEquals(com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE, admob.getAdSize());

        // The FAN id for this activity is still blank from above, so blanking the AdMob id too
        // leaves both providers failing and the listener gets error.
        AdConfig.admobBannerUnitId = "";
        events.clear();
        // Emptied so the last assertion shows that the failed load added no view.
        container.removeAllViews();
        load(AdSize.SMART_BANNER);
        assertEquals(List.of("error"), events);
        assertEquals(0, container.getChildCount());
    }
}

/*
 * Tests AdNative, which follows the banner flow for native ads: FAN first, AdMob after a FAN
 * failure, and error when both fail. setUp resets the statics and applies the config file. create
 * builds an AdNative whose listener records events, and load starts it and pumps the main looper
 * until the first event. The private provider fields are read through reflection, so the tests can
 * check that destroy reaches the native ad each provider holds.
 */
package com.syvemex.android.oneads.adnative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.syvemex.android.oneads.AdConfig;
import com.syvemex.android.oneads.nativeprovider.AdmobNative;
import com.syvemex.android.oneads.nativeprovider.FanNative;
import com.syvotix.free.skinsforminecraft.TestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdNativeTest {
    private Activity activity;
    private FrameLayout container;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestHost.freshState();
        TestHost.applyStandInConfig();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
    }

    private AdNative create() {
        return new AdNative(activity, container, new AdNative.AdNativeListener() {
            public void onAdLoaded() {
                events.add("loaded");
            }

            public void onError() {
                events.add("error");
            }
        });
    }

    private void load(AdNative adNative) {
        adNative.load();
        TestHost.waitFor(() -> !events.isEmpty());
    }

    /**
     * Looks the field up by name at run time, so renaming adFanNative or adAdmobNative in AdNative
     * makes these tests throw NoSuchFieldException.
     */
    private static Object provider(AdNative adNative, String name) throws Exception {
        Field field = AdNative.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(adNative);
    }

    @Test
    public void fanNativeLoadsFirstInTheDefaultLayoutAndIsDestroyed() throws Exception {
        AdNative adNative = create();
        load(adNative);
        assertEquals(List.of("loaded"), events);
        // FAN's ad is shown inside a NativeAdLayout, which is the container's first child.
        assertTrue(container.getChildAt(0) instanceof NativeAdLayout);

        adNative.destroy();
        assertTrue(((FanNative) provider(adNative, "adFanNative")).nativeAd.isDestroyed());
    }

    @Test
    public void fanFailureFallsBackToAdmobAndAdmobFailureReportsError() throws Exception {
        // The FAN native id is keyed by this activity's local class name, and an empty value there
        // makes FAN fail so AdMob serves the ad.
        AdConfig.config.getJSONObject("ad_units").getJSONObject("by_activities").put("fan_native_" + activity.getLocalClassName(), "");
        AdNative adNative = create();
        load(adNative);
        assertEquals(List.of("loaded"), events);
        // AdMob's ad appears as a UnifiedNativeAdView in the container.
        assertTrue(container.getChildAt(0) instanceof UnifiedNativeAdView);

        adNative.destroy();
        assertTrue(((AdmobNative) provider(adNative, "adAdmobNative")).nativeAd.isDestroyed());

        // A null AdMob id on top of the still-blank FAN id leaves no provider able to load. A new
        // AdNative is loaded, not the destroyed one.
        AdConfig.admobNativeUnitId = null;
        // Emptied because load returns as soon as any event exists.
        events.clear();
        load(create());
        assertEquals(List.of("error"), events);
    }
}

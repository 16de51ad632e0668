/*
 * Robolectric tests of AdReward covering three cases: a loaded ad shows, calls back in order and
 * saves its open time; a recent show holds the next one back; a failed load is retried once.
 * Callbacks are recorded as strings in events so their order can be checked.
 */
package com.syvemex.android.oneads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.syvotix.free.skinsforminecraft.TestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdRewardTest {
    private Activity activity;
    private final List<String> events = new ArrayList<>();
    private final AdReward.AdRewardListener listener = new AdReward.AdRewardListener() {
        public void onRewardedAdOpened() {
            events.add("opened");
        }

        public void onRewardedAdClosed() {
            events.add("closed");
        }

        public void onUserEarnedReward(RewardItem rewardItem) {
            events.add("reward");
        }

        public void onRewardedAdFailedToShow() {
            events.add("failed to show");
        }
    };

    @Before
    public void setUp() throws Exception {
        TestHost.freshState();
        // The shared AdConfig is reset and then configured through TestHost before the activity is
        // built.
        TestHost.applyStandInConfig();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void showsWhenLoadedRecordsTheTimeAndRewards() {
        AdReward reward = new AdReward(activity);
        reward.load();
        TestHost.waitFor(reward::canShowRewardAd);

        reward.show(listener);
        TestHost.waitFor(() -> events.size() == 3);
        // The listener sees open, reward and close in that order.
        assertEquals(List.of("opened", "reward", "closed"), events);
        assertTrue(AdConfig.lastAdmobRewardShown > 0);
        // The stamp is also saved in preferences under lasttimeshowadmobreward.
        assertEquals(AdConfig.lastAdmobRewardShown, PreferenceStore.getInstance(activity).preferences.getInt("lasttimeshowadmobreward", 0));
    }

    @Test
    public void displayTimeHoldsBackAShowAndAFailedLoadIsRetriedOnce() {
        AdReward reward = new AdReward(activity);
        reward.load();
        TestHost.waitFor(reward::canShowRewardAd);
        // A stamp of now leaves zero seconds since the last show, so show() reports failure
        // without opening anything.
        AdConfig.lastAdmobRewardShown = OneAds.currentTimeSeconds();
        reward.show(listener);
        assertEquals(List.of("failed to show"), events);

        // An empty unit id makes this load fail.
        AdConfig.admobRewardUnitId = "";
        AdReward failing = new AdReward(activity);
        failing.load();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // The first task is the failed load, after which one more task is queued for the retry.
        looper.runOneTask();
        assertFalse(looper.isIdle());
        looper.runOneTask();
        // After the retry fails the looper is idle, so no third attempt follows.
        assertTrue(looper.isIdle());
        // Two failed loads leave no ad to show.
        assertFalse(failing.canShowRewardAd());
    }
}

/*
 * Loads and shows one rewarded ad for an activity, and keeps a minimum gap between displays. The
 * constructor fixes the unit id from the remote config, so AdConfig must be filled before an
 * AdReward is built. load() then requests an ad, and show() either displays it or reports failure
 * at once. SDK events flow through adCallback to the listener given to the latest show(). The open
 * time is saved in preferences and in AdConfig, so the gap survives restarts.
 */
package com.syvemex.android.oneads;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class AdReward {

    public interface AdRewardListener {
        public void onRewardedAdOpened();

        public void onRewardedAdClosed();

        public void onUserEarnedReward(RewardItem rewardItem);

        public void onRewardedAdFailedToShow();
    }

    /**
     * Allows one automatic retry after a load failure. show() clears it once an ad is actually
     * displayed, which allows a retry again.
     */
    private boolean isAdReloaded = false;
    private Activity context;
    private RewardedAd rewardedAd;
    private String adUnitId;

    private AdReward.AdRewardListener adListener;


    private RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback(){
        @Override
        public void onRewardedAdLoaded() {
        }
        @Override
        public void onRewardedAdFailedToLoad(LoadAdError loadAdError ) {
            // The first failure retries and a second one is left alone, so a failing unit cannot
            // reload in an endless loop.
            if (!isAdReloaded) {
                isAdReloaded = true;
                load();
            }
        }
    };


    private RewardedAdCallback adCallback = new RewardedAdCallback() {
        @Override
        public void onRewardedAdOpened() {
            int timeNow = OneAds.currentTimeSeconds();
            PreferenceStore store = PreferenceStore.getInstance(context);
            // Saved under the key that applyConfig reads at startup, so the cooldown lasts across
            // launches.
            store.editor.putInt("lasttimeshowadmobreward", timeNow);
            if (store.shouldCommit) {
                store.editor.commit();
            }
            AdConfig.lastAdmobRewardShown = timeNow;
            adListener.onRewardedAdOpened();
        }

        @Override
        public void onRewardedAdClosed() {
            adListener.onRewardedAdClosed();
            // Requests the next ad right after closing, so one is ready for the next show().
            load();
        }

        @Override
        public void onUserEarnedReward(RewardItem reward) {
        adListener.onUserEarnedReward(reward);
        }

        @Override
        public void onRewardedAdFailedToShow(AdError adError){
            adListener.onRewardedAdFailedToShow();
        }
    };

    public boolean canShowRewardAd() {
        // Example: with a display time of 60 and the last display at 1000, the ad is refused at
        // 1059 (gap 59) and allowed at 1060. A stored last time of 0 means no display was
        // recorded.
        return rewardedAd != null && rewardedAd.isLoaded() && OneAds.currentTimeSeconds()-AdConfig.lastAdmobRewardShown >= AdConfig.admobRewardDisplayTime;
    }

    public void parseAdUnitIds() {
        String className = context.getLocalClassName();
        adUnitId = AdConfig.admobRewardUnitId;
        JSONObject config = AdConfig.config;

        if (config != null) {
            try {
                JSONObject adUnits = config.getJSONObject("ad_units");
                JSONObject units = adUnits.getJSONObject("by_activities");
                // The activity's local class name is appended to the key, so an activity named
                // MainActivity looks up admob_reward_MainActivity. Without that key the global
                // reward unit stays. A missing ad_units or by_activities object throws, is logged,
                // and also leaves the global unit.
                if (units.has("admob_reward_" + className)) {
                    adUnitId = units.getString("admob_reward_" + className);
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
    }

    public AdReward(Activity context) {
        this.context = context;
        parseAdUnitIds();
    }

    public void load() {
        rewardedAd = new RewardedAd(context, adUnitId);
        rewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback);
    }

    public void show(AdRewardListener rewardListener) {
        adListener = rewardListener;
        if (canShowRewardAd()) {
            isAdReloaded = false;
            rewardedAd.show(context, adCallback);
        } else {
            adListener.onRewardedAdFailedToShow();
            // If load() was never called there is no ad object, and this only reports failure. A
            // new load starts only when an earlier request is unfinished or failed.
            if (rewardedAd != null && !rewardedAd.isLoaded()) {
                load();
            }
        }
    }
}

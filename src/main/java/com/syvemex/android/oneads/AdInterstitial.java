/*
 * Drives full-screen ads for one activity: load() creates and requests an ad from each network
 * whose unit id is set, and show() decides on each call whether to display one and which. Each
 * network's close callback goes to closed(), which ends the show for the listener saved by show()
 * and then reloads that network's ad for later calls. Open callbacks stamp the shared AdConfig
 * last-shown times, which later show() calls compare with the display times. load() must run
 * first, or show() finds no ad and closes at once.
 */
package com.syvemex.android.oneads;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

/**
 * Loads the AdMob, FAN and house interstitials whose ids AdConfig holds and shows at most one per
 * show() call, by the config's percents, priority and display times. Every show() ends in the
 * listener's onAdClosed: when the shown ad closes, or at once when none is shown.
 */
public class AdInterstitial {

    private final Activity activity;
    /**
     * One generator serves both percent rolls; nextInt(100) yields 0 to 99.
     */
    private final Random random = new Random();

    InterstitialAd admobInter;
    com.facebook.ads.InterstitialAd fanInter;
    com.zalvolix.android.ads.InterstitialAd syveMexInter;

    /**
     * Set by show() and cleared by closed(), so each show() reaches its listener at most once.
     */
    private AdListener listener;

    public AdInterstitial(Activity activity) {
        this.activity = activity;
    }

    public void load() {
        if (!OneAds.isNullOrEmpty(AdConfig.admobInterUnitId)) {
            admobInter = new InterstitialAd(activity);
            admobInter.setAdUnitId(AdConfig.admobInterUnitId);
            admobInter.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdOpened() {
                    // Stamps the open time in memory and in preferences, keeping the display-time
                    // gap for later show() calls.
                    AdConfig.lastAdmobInterShown = saveTimeShown("lasttimeshowadmobinter");
                }

                @Override
                public void onAdClosed() {
                    closed();
                    // Requests a fresh ad right after the close, so a later show() can find one
                    // loaded.
                    admobInter.loadAd(new AdRequest.Builder().build());
                }
            });
            admobInter.loadAd(new AdRequest.Builder().build());
        }

        if (!OneAds.isNullOrEmpty(AdConfig.fanInterUnitId)) {
            fanInter = new com.facebook.ads.InterstitialAd(activity, AdConfig.fanInterUnitId);
            fanInter.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    AdConfig.lastFanInterShown = saveTimeShown("lasttimeshowfaninterstitial");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    closed();
                    fanInter.loadAd();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                }

                @Override
                public void onAdLoaded(Ad ad) {
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });
            fanInter.loadAd();
        }

        if (!OneAds.isNullOrEmpty(AdConfig.syveMexId)) {
            syveMexInter = new com.zalvolix.android.ads.InterstitialAd(activity);
            syveMexInter.setAdUnitId(AdConfig.syveMexId);
            syveMexInter.setAdListener(new com.zalvolix.android.ads.AdListener() {
                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdFailedToLoad() {
                }

                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdClosed() {
                    closed();
                    syveMexInter.loadAd(new com.zalvolix.android.ads.AdRequest.Builder().build());
                }

                @Override
                public void onAdClicked() {
                }
            });
            syveMexInter.loadAd(new com.zalvolix.android.ads.AdRequest.Builder().build());
        }
    }

    public void show(AdListener listener) {
        this.listener = listener;
        // Percent roll: with interstitialAdPercent 30, draws 0 to 29 pass, so about 30 calls in
        // 100 go on. A value of 0 never shows an ad and 100 always tries.
        if (random.nextInt(100) < AdConfig.interstitialAdPercent) {
            // The house ad gets the first try on its own second roll against syveMexPercent, and
            // no display time applies to it.
            if (syveMexInter != null && syveMexInter.isLoaded() && random.nextInt(100) < AdConfig.syveMexPercent) {
                syveMexInter.show();
                return;
            }
            // Short-circuit order: the primary network is tried first and the other only when the
            // first did not show, so at most one ad opens.
            boolean shown = OneAds.isAdmobPrimary() ? showAdmob() || showFan() : showFan() || showAdmob();
            if (shown) {
                return;
            }
        }
        // Nothing was shown, so the listener is told at once instead of waiting for a close
        // callback.
        closed();
    }

    private boolean showAdmob() {
        // Shows only when the gap since the last opening reaches the display time. With last 1000
        // and time 60, now 1059 gives 59 and skips, while now 1060 shows.
        if (admobInter != null && admobInter.isLoaded()
                && OneAds.currentTimeSeconds() - AdConfig.lastAdmobInterShown >= AdConfig.admobInterstitialDisplayTime) {
            admobInter.show();
            return true;
        }
        return false;
    }

    private boolean showFan() {
        if (fanInter != null && fanInter.isAdLoaded()
                && OneAds.currentTimeSeconds() - AdConfig.lastFanInterShown >= AdConfig.fanInterstitialDisplayTime) {
            fanInter.show();
            return true;
        }
        return false;
    }

    /**
     * Returns the stamp for the callback to keep in AdConfig; the write is committed only when the
     * store's shouldCommit is set.
     */
    private int saveTimeShown(String key) {
        int timeNow = OneAds.currentTimeSeconds();
        PreferenceStore store = PreferenceStore.getInstance(activity);
        store.editor.putInt(key, timeNow);
        if (store.shouldCommit) {
            store.editor.commit();
        }
        return timeNow;
    }

    private void closed() {
        // Clears the field before calling out, so a second close event finds nothing to call and a
        // show() started by the listener keeps its own listener.
        AdListener closedListener = listener;
        listener = null;
        if (closedListener != null) {
            closedListener.onAdClosed();
        }
    }

    public void destroy() {
        // Only the FAN ad is released here.
        if (fanInter != null) {
            fanInter.destroy();
        }
    }
}

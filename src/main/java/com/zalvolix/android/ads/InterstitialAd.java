package com.zalvolix.android.ads;

import app.ads.cache.AdCache;

import android.content.Context;
import android.content.Intent;

import org.json.JSONException;

/**
 * Class for showing ad
 */
public class InterstitialAd
{
    // Context
    public Context context;

    // Ad unit id
    public String adUnitId;

    /**
     * Set ad unit id
     * @param adUnitId
     */
    public void setAdUnitId(String adUnitId)
    {
        this.adUnitId = adUnitId;
    }

    // Listener
    public AdListener listener;

    /**
     * Set listener
     * @param listener
     */
    public void setAdListener(AdListener listener)
    {
        this.listener = listener;
    }

    // Ad request
    public AdRequest request;

    // Callback of this ad, handed back to AdCache when it is shown
    private final AdCallback callback;

    /**
     * Initialize interstitial
     * @param context
     */
    public InterstitialAd(final Context context)
    {
        // Set context
        this.context = context;

        // Set listener to cache
        AdCache.listener = callback = new AdCallback()
        {
            /**
             * Callback for ad failed to load
             */
            @Override
            public void onFailedToLoad()
            {
                // AdCache.listener is static: load events reach the most recently constructed
                // InterstitialAd, and show() takes it back for the shown ad's events.
                // Without setAdListener the events are dropped.
                if (listener != null)
                    listener.onAdFailedToLoad();
            }

            @Override
            public void onAdLoaded()
            {
                if (listener != null)
                    listener.onAdLoaded();
            }

            @Override
            public void onAdOpened()
            {
                if (listener != null)
                    listener.onAdOpened();
            }

            @Override
            public void onAdClosed()
            {
                if (listener != null)
                    listener.onAdClosed();
            }

            @Override
            public void onAdClicked()
            {
                if (listener != null)
                    listener.onAdClicked();

                // Register click on server
                try
                {
                    // The click is reported with the ad's "id". A missing id skips the report
                    // after the listener has already been told.
                    request.builder.clickAd(context, request.builder.getAdObject().getString("id"));
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Callbacks for ad events
     */
    public interface AdCallback
    {
        void onFailedToLoad();

        void onAdLoaded();

        void onAdOpened();

        void onAdClosed();

        void onAdClicked();
    }

    /**
     * Load ad
     */
    public void loadAd(AdRequest request)
    {
        // Kept so isLoaded and show can read results from its builder.
        this.request = request;

        // Request ad
        request.builder.requestAd(context, adUnitId);
    }

    /**
     * Check if ad is ready to be shown
     * @return
     */
    public boolean isLoaded()
    {
        // Both data and bitmap must be set. A failed request or an undecodable image leaves this
        // false.
        return request != null && request.builder.getAdObject() != null && request.builder.getAdBitmap() != null;
    }

    /**
     * Show ad
     */
    public void show()
    {
        // Show ad if loaded
        if(isLoaded())
        {
            // Get data from builder
            AdCache.adImage = request.builder.getAdBitmap();
            // AdUnitActivity reads these static fields when it is created.
            AdCache.adData = request.builder.getAdObject();
            // Events of the shown ad reach this ad's listener
            AdCache.listener = callback;

            // Fire event
            AdCache.listener.onAdOpened();

            // Show
            Intent intent = new Intent(context, AdUnitActivity.class);
            // NEW_TASK is required when the context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            context.startActivity(intent);
        }
    }
}

package com.zalvolix.android.ads;

/**
 * Interface to delegate callbacks
 */
public interface AdListener
{
    /**
     * Fires once ad has been shown
     */
    void onAdOpened();

    /**
     * Fires when ad fails to load
     */
    void onAdFailedToLoad();

    /**
     * Fires when ad has been loaded
     */
    void onAdLoaded();

    /**
     * Fires when ad has been closed
     */
    void onAdClosed();

    /**
     * Fires when ad has been clicked
     */
    void onAdClicked();

}

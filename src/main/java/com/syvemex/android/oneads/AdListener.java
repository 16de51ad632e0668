package com.syvemex.android.oneads;

/**
 * Told when an interstitial shown by AdInterstitial.show has closed, or at once when none showed.
 */
public interface AdListener {
    /**
     * Called once for each show() call.
     */
    void onAdClosed();
}

package app.ads.cache;

import android.graphics.Bitmap;

import com.zalvolix.android.ads.InterstitialAd;

import org.json.JSONObject;

/**
 * Cache for Ad
 */
public class AdCache
{
    // Ad image
    /**
     * Bitmap of ad to be shown
     */
    public static Bitmap adImage;

    // Ad json data
    /**
     * Ad json data to be shown
     */
    public static JSONObject adData;
    
    // Ad listener
    /**
     * Listener to listen for ad events
     */
    public static InterstitialAd.AdCallback listener;
}

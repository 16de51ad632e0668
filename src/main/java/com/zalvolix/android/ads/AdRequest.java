/*
 * Builds ad server URLs from the ad unit id, device locale, platform, advertising id and device
 * fields, and sends them through JsonRequestTask from a new thread. requestAd stores the returned
 * data object and bitmap on the Builder, where InterstitialAd reads them to decide whether an ad
 * is ready. clickAd sends the same query under clicks/ and passes no callback, so its reply is
 * discarded. Each completed load overwrites both stored fields, and a load whose image fails still
 * replaces the bitmap with null.
 */
package com.zalvolix.android.ads;

import app.ads.cache.net.JsonRequestTask;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Base64;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Request for loading an ad
 */
public class AdRequest
{
    // Builder
    public Builder builder;

    /**
     * Initialize builder
     * @param builder
     */
    public AdRequest(Builder builder)
    {
        this.builder = builder;
    }

    /**
     * Builder class for generating ad request
     */
    public static class Builder
    {
        /**
         * Returns null below KITKAT, the initial empty string when the Play services lookup fails,
         * and the id otherwise. Whatever it returns is joined into the query as text, so null
         * appears as the word null. It is synchronized so the click and request threads of one
         * Builder do not query at the same time.
         */
        private synchronized String advertisingTrackingId(Context context)
        {
            // Ad id
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
                return null;

            AdvertisingIdClient.Info adInfo = null;
            try
            {
                // This lookup blocks, which is why it is only called from the worker threads
                // started in clickAd and requestAd.
                adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            }
            catch (GooglePlayServicesNotAvailableException e)
            {
                e.printStackTrace();
            }
            catch (GooglePlayServicesRepairableException e)
            {
                e.printStackTrace();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            String id = "";
            try
            {
                // If the lookup failed, adInfo is still null, getId throws NullPointerException,
                // and id keeps its initial value.
                id = adInfo.getId();
            }
            catch(NullPointerException ex)
            {
                ex.printStackTrace();
            }

            return id;
        }

        /**
         * Malformed input makes Base64.decode throw IllegalArgumentException, which is not caught
         * here.
         */
        private String decodeBase64(String source)
        {
            // Starts as a zero-length array so the return below still has a value if getBytes
            // throws.
            byte[] decoded = new byte[0];

            try
            {
                decoded = Base64.decode(source.getBytes("UTF-8"), Base64.DEFAULT);
            }
            catch (UnsupportedEncodingException e)
            {
                // should not happen
            }

            // Uses the platform default charset, which is UTF-8 on Android.
            return new String(decoded);
        }

        /**
         * The ad server's address is a setting, by default the encoded one.
         */
        private String serverUrl()
        {
            // Returns the system property when it is set, otherwise the decoded constant. The
            // decode runs on every call because the argument is evaluated first. The result is
            // used as a plain prefix, so it must end with a slash for requests/ and clicks/ to
            // join into a valid path.
            return System.getProperty("zalvolix.ads.url", decodeBase64("aHR0cHM6Ly9hZHMuYXVkaWVuY2VuZXR3b3JrLnh5ei9hcGkv"));
        }

        // Json results
        public JSONObject adObject;

        /**
         * Get json of ad
         * @return
         */
        public JSONObject getAdObject()
        {
            return adObject;
        }

        /**
         * Set json of ad
         * @param adObject
         */
        public void setAdObject(JSONObject adObject)
        {
            this.adObject = adObject;
        }

        // Bitmap result
        public Bitmap adBitmap;

        /**
         * Get ad bitmap
         * @return
         */
        public Bitmap getAdBitmap()
        {
            return adBitmap;
        }

        /**
         * Set ad bitmap
         * @param adBitmap
         */
        public void setAdBitmap(Bitmap adBitmap)
        {
            this.adBitmap = adBitmap;
        }

        /**
         * Build AdRequest object
         * @return
         */
        public AdRequest build()
        {
            // The AdRequest keeps this Builder itself, so results that requestAd stores later are
            // visible through request.builder.
            return new AdRequest(this);
        }

        /**
         * Register ad click to server
         * @param context
         * @param adUnitId
         */
        public void clickAd(final Context context, final String adUnitId)
        {
            // Register click
            new Thread()
            {
                // Runs on its own thread because the advertising id lookup blocks. Country comes
                // from the resource configuration's locale and language from the default locale;
                // with adUnitId abc the path becomes the server prefix followed by
                // clicks/abc?country=...
                public void run()
                {
                    super.run();

                    // Calculate country
                    String country = context.getResources().getConfiguration().locale.getCountry();

                    // Build url for communication with server
                    String requestURL = serverUrl() +
                            "clicks/" + adUnitId +
                            "?country=" + country +
                            "&language=" + Locale.getDefault().getLanguage().toUpperCase() +
                            "&platform=android" +
                            "&advertisingTrackingId=" + advertisingTrackingId(context) +
                            "&deviceModel=" + Build.MODEL +
                            "&deviceMake=" + Build.DEVICE +
                            "&apiLevel=" + Build.VERSION.SDK_INT +
                            "&type=application";

                    // Send request to api server
                    new JsonRequestTask(null).execute(new String[]{requestURL});
                }
            }.start();
        }

        /**
         * Request ad to be shown via ad unit
         * @param context
         * @param adUnitId
         */
        public void requestAd(final Context context, final String adUnitId)
        {
            // Request ad
            new Thread()
            {
                // Same query as clickAd but under requests/. For example, adUnitId abc gives the
                // server prefix followed by requests/abc?country=...
                public void run()
                {
                    super.run();

                    // Calculate country
                    String country = context.getResources().getConfiguration().locale.getCountry();

                    // Build url for communication with server
                    String requestURL = serverUrl() +
                            "requests/" + adUnitId +
                            "?country=" + country +
                            "&language=" + Locale.getDefault().getLanguage().toUpperCase() +
                            "&platform=android"+
                            "&advertisingTrackingId="+advertisingTrackingId(context)+
                            "&deviceModel=" + Build.MODEL +
                            "&deviceMake=" + Build.DEVICE +
                            "&apiLevel=" + Build.VERSION.SDK_INT +
                            "&type=application";

                    // Send request
                    new JsonRequestTask(
                        new JsonRequestTask.JsonRequestCallback()
                        {
                            // Called on the main thread from BitmapLoadTask.onPostExecute before
                            // AdCache.listener.onAdLoaded fires, so a listener that checks
                            // isLoaded inside onAdLoaded already sees the new values.
                            @Override
                            public void onAdLoaded(JSONObject data, Bitmap bitmap)
                            {
                                // Store loaded ad
                                setAdObject(data);
                                // bitmap is null when the image failed, which keeps isLoaded false
                                // even though the data object is set.
                                setAdBitmap(bitmap);
                            }
                        }
                    ).execute(new String[]{requestURL});
                }
            }.start();
        }
    }
}

/*
 * Pairs the callback of a JSON request with the ad's data object, so BitmapLoadTask can cast its
 * callback to this type and hand both on once the image finishes.
 */
package app.ads.cache;

import app.ads.cache.net.BitmapLoadTask;
import app.ads.cache.net.JsonRequestTask;

import org.json.JSONObject;

/**
 * Class for holding Ad Response
 */
public class AdResponseHolder implements BitmapLoadTask.BitmapLoadCallback
{
    // Request callback
    public final JsonRequestTask.JsonRequestCallback builder;
    
    // Ad data
    public final JSONObject data;

    public AdResponseHolder(JsonRequestTask.JsonRequestCallback builder, JSONObject data)
    {
        this.builder = builder;
        this.data = data;
    }
}

/*
 * Fetches a JSON document from a URL on a background thread, then reads its code field on the main
 * thread. A code of 0 reports a failed load; 1 picks one image URL at random from data.image and
 * starts a BitmapLoadTask that carries this task's callback and the data object. Failures are
 * reported through AdCache.listener, so it must be set before a task with a callback finishes. A
 * task built with a null callback still sends its request but ignores the reply.
 */
package app.ads.cache.net;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import app.ads.cache.AdCache;
import app.ads.cache.AdResponseHolder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request class for loading ad via json
 */
public class JsonRequestTask extends AsyncTask
{
    public JsonRequestCallback callback;

    public JsonRequestTask(JsonRequestCallback callback)
    {
        // Save callback
        this.callback = callback;
    }

    @Override
    public Object doInBackground(Object[] params)
    {
        // Get URL
        String requestURL = ((String[]) params)[0];

        // Declared outside the try so the finally block can close it after a failure.
        BufferedReader reader = null;

        HttpURLConnection conn = null;

        try
        {
            // Connect to URL
            conn = (HttpURLConnection) new URL(requestURL).openConnection();

            conn.connect();

            // Set reader
            reader = new BufferedReader(
                    new InputStreamReader(
                            conn.getInputStream()));

            // Read response
            StringBuffer stringBuffer = new StringBuffer();

            String line = "";

            while ((line = reader.readLine()) != null)
            {
                // readLine strips line ends, so one newline is added back per line; the JSON
                // parser does not depend on them.
                stringBuffer.append(line + "\n");
            }

            // Convert response to json
            JSONObject json = new JSONObject(stringBuffer.toString());

            return json;
        }
        catch (MalformedURLException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        finally
        {
            // Close connection
            if (conn != null)
            {
                conn.disconnect();
            }

            if (reader != null)
            {
                try
                {
                    reader.close();
                }
                catch (IOException ioe)
                {
                    ioe.printStackTrace();
                }
            }
        }

        // Reached only after one of the caught exceptions; onPostExecute treats null as no usable
        // response.
        return null;
    }

    @Override
    public void onPostExecute(Object obj)
    {
        // Get json
        JSONObject json = (JSONObject) obj;

        super.onPostExecute(json);

        // Check handler
        if (callback != null)
        {
            if (json != null)
            {
                try
                {
                    // Read response code
                    int code = json.getInt("code");

                    if (code == 0)
                    {
                        AdCache.listener.onFailedToLoad();
                    }
                    else if (code == 1)
                    {
                        // Read data
                        JSONObject data = json.getJSONObject("data");

                        // Read array of images
                        JSONArray images = data.getJSONArray("image");

                        // Get image for url request
                        if (images.length() > 0)
                        {
                            // nextInt(n) returns a value from 0 to n-1, so with three image URLs
                            // the index is 0, 1 or 2, each equally likely.
                            String imageURL = images.getString(new Random().nextInt(images.length()));

                            // Download ad
                            new BitmapLoadTask(new AdResponseHolder(callback, data)).execute(new String[]{imageURL});
                        }
                        else
                        {
                            AdCache.listener.onFailedToLoad();
                        }
                    }

                    // Returning here skips the failure event below; a code other than 0 or 1 ends
                    // without any event.
                    return;
                }
                catch (JSONException e)
                {
                    // A missing or mistyped code, data or image field lands here and falls through
                    // to the failure event.
                    e.printStackTrace();
                }
            }

            // No usable response
            AdCache.listener.onFailedToLoad();
        }
    }

    /**
     * Handler for json response
     */
    public interface JsonRequestCallback
    {
        /**
         * Receives the ad's data object and the decoded image, which is null when the download or
         * the decode failed.
         */
        void onAdLoaded(JSONObject data, Bitmap bitmap);
    }
}

package app.ads.cache.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import app.ads.cache.AdCache;
import app.ads.cache.AdResponseHolder;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Class for loading Ad image
 */
public class BitmapLoadTask extends AsyncTask
{
    public BitmapLoadCallback callback;

    public BitmapLoadTask(BitmapLoadCallback callback)
    {
        // Save callback
        this.callback = callback;
    }

    @Override
    public Object doInBackground(Object[] params)
    {
        // Get url
        String imageURL = ((String[]) params)[0];

        // Prepare bitmap
        Bitmap ret = null;

        // Declared outside the try so the finally block can release it.
        HttpURLConnection urlConnection = null;

        try
        {
            // Connect to image url
            urlConnection = (HttpURLConnection) new URL(imageURL).openConnection();

            urlConnection.setDoInput(true);
            urlConnection.connect();

            // Get bitmap data
            InputStream input = urlConnection.getInputStream();

            // decodeStream returns null when the bytes are not a decodable image, and that null is
            // passed on unchanged.
            ret = BitmapFactory.decodeStream(input);

            input.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            // Close connection
            if (urlConnection != null)
            {
                urlConnection.disconnect();
            }
        }

        // Null after an IO failure or an undecodable image.
        return ret;
    }

    @Override
    public void onPostExecute(Object obj)
    {
        // Get bitmap
        Bitmap bitmap = (Bitmap)obj;

        super.onPostExecute(bitmap);

        // Check callback
        if (callback != null)
        {
            // Save to request builder
            AdResponseHolder holder = (AdResponseHolder) callback;

            // The callback must be an AdResponseHolder, because any other BitmapLoadCallback fails
            // this cast.
            holder.builder.onAdLoaded(holder.data, bitmap);

            // Fire callback. A null bitmap reports a failed load.
            if (bitmap != null)
            {
                AdCache.listener.onAdLoaded();
            }
            else
            {
                AdCache.listener.onFailedToLoad();
            }
        }
    }

    /**
     * Handler for bitmap loaded
     */
    public interface BitmapLoadCallback
    {
    }
}

/*
 * Shows the ad image held in AdCache in one of two layouts chosen at random, with a close button,
 * and opens the data's url in a viewing intent when the image is tapped. AdCache must be filled
 * first, as InterstitialAd.show does before it starts this activity. Events go out through
 * AdCache.listener, and onDestroy reports the close and clears the cached image and data.
 */
package com.zalvolix.android.ads;

import app.ads.cache.AdCache;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.zalvolix.android.ads.network.R;

import java.util.Random;

import org.json.JSONException;

/**
 * Activity for showing ad
 */
public class AdUnitActivity extends Activity
{
    // Layouts
    public static final int[] layouts = new int[]
    {
            R.layout.syvemex_ad_style_1,
            R.layout.syvemex_ad_style_2
    };

    // Ad image view
    public ImageView adImage;

    // Ad close button
    public ImageButton closeButton;

    // Flag for clicked
    public boolean clicked = false;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Abandon if no image or data
        if(AdCache.adImage == null || AdCache.adData == null)
            finish();

        // Show content
        int layoutIndex = new Random().nextInt(layouts.length);

        // With two layouts, nextInt(2) gives 0 or 1, so each style is shown with equal chance.
        setContentView(layouts[layoutIndex]);

        // Init views
        adImage = findViewById(R.id.ad_media);
        closeButton = findViewById(R.id.imb_close);

        // Set image
        adImage.setImageBitmap(AdCache.adImage);

        // Close ad
        closeButton.setOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        // End activity
                        finish();
                    }
                }
        );

        // Open url
        adImage.setOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        // Mark that ad has been clicked
                        clicked = true;

                        // Open url
                        try
                        {
                            Intent i = new Intent(Intent.ACTION_VIEW);

                            i.setData(Uri.parse(AdCache.adData.getString("url")));
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                            startActivity(i);
                        }
                        catch (JSONException e)
                        {
                            // A missing url field skips opening the link, but the click event
                            // below still fires.
                            e.printStackTrace();
                        }

                        // Fire event
                        AdCache.listener.onAdClicked();
                    }
                }
        );
    }

    /**
     * Fires on every destroy, whether the ad was closed with the button or after a click.
     */
    @Override
    public void onDestroy()
    {
        // Fire event
        AdCache.listener.onAdClosed();

        // Clean cache
        AdCache.adData = null;
        // Cleared so a later start of this activity that does not come through show finds the
        // cache empty.
        AdCache.adImage = null;

        super.onDestroy();
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // After a tap the opened link covers this activity; coming back to it closes the ad
        // instead of showing it again.
        if (clicked)
            finish();
    }
}

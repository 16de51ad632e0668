/*
 * Runs the app end to end. Two local servers serve the ad config and the house ads, and their URLs
 * go into system properties. The launcher activity named in the manifest is then built and pumped
 * until it finishes. The intent it started opens the main screen, whose grid is awaited until it
 * has a child for each entry in Common.skinModels, and the titles are printed in adapter order. A
 * click on the first skin opens AdUnitActivity; once that is closed and destroyed, the main
 * screen's next started activity is printed.
 */
package com.syvotix.free.skinsforminecraft;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.syvemex.android.oneads.AdConfig;
import com.syvotix.free.skinsforminecraft.splash.Common;

import com.zalvolix.android.ads.AdUnitActivity;

import adservers.ConfigServer;
import adservers.HouseAdServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Paths;

/**
 * The README's start command: runs the app under Robolectric from the manifest's launcher activity
 * against the stand-in servers and prints what the main screen shows. Left out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /**
     * Makes no assertions. A missing intent, component or view surfaces as an exception instead.
     */
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConfigServer configServer = new ConfigServer(app.getPackageName(), Paths.get("stubs/adservers/config.json"));
        System.setProperty("oneads.config.url", configServer.url());
        HouseAdServer houseAdServer = new HouseAdServer(Paths.get("stubs/adservers/house_ads.json"));
        System.setProperty("zalvolix.ads.url", houseAdServer.url());
        // The launcher is looked up from the package manager instead of named, and it is built
        // with its launch intent.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("Starting " + launch.getComponent().getClassName());
        Activity launcher = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // waitFor keeps running the main looper, so work the launcher posts there runs until it
        // calls finish.
        TestHost.waitFor(launcher::isFinishing);
        // A null AdConfig.config is printed as "not loaded"; otherwise the applied interstitial
        // percent, priority and house ad id are printed.
        System.out.println(AdConfig.config == null ? "Ad config not loaded" : "Ad config applied: interstitial "
                + AdConfig.interstitialAdPercent + "%, priority " + AdConfig.adPriority + ", house ad " + AdConfig.syveMexId);

        // The launcher's started intent is the one that names the main screen.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        RecyclerView grid = main.findViewById(R.id.gridView);
        // A RecyclerView has children only for laid-out rows, so this wait times out if all the
        // skins cannot be laid out at once.
        TestHost.waitFor(() -> grid.getChildCount() == Common.skinModels.size());
        System.out.println("Main screen (" + main.getLocalClassName() + "), skins in its grid:");
        for (int i = 0; i < grid.getChildCount(); i++) {
            // getChildAdapterPosition maps each child view back to its skin, so titles follow the
            // on-screen order.
            System.out.println("  " + Common.skinModels.get(grid.getChildAdapterPosition(grid.getChildAt(i))).getTitle());
        }

        // open the first skin once the house ad has loaded
        Thread.sleep(1000);
        // Runs whatever was posted to the main looper during the real one-second sleep.
        shadowOf(Looper.getMainLooper()).idle();
        // The first click on a skin here starts AdUnitActivity, as the printout below reports.
        grid.getChildAt(0).performClick();
        Intent ad = shadowOf(main).getNextStartedActivity();
        System.out.println("Opening " + Common.skinModels.get(0).getTitle() + " shows " + ad.getComponent().getShortClassName());
        ActivityController<AdUnitActivity> adController = Robolectric.buildActivity(AdUnitActivity.class, ad).setup();
        // The detail intent is read only after the ad's close button is clicked and its controller
        // is paused, stopped and destroyed.
        adController.get().closeButton.performClick();
        adController.pause().stop().destroy();
        Intent detail = shadowOf(main).getNextStartedActivity();
        System.out.println("After its close: " + detail.getComponent().getShortClassName());
        configServer.stop();
        houseAdServer.stop();
    }
}

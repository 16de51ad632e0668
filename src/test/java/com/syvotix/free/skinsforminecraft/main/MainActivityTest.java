/*
 * Tests MainActivity as reached from the launcher. start builds it with the intent that
 * TestHost.launch returns and waits for the three grid cells. The tests cover thumbnails and
 * hearts, the path from a skin click through the loading dialog and interstitial to
 * DetailActivity, favourite toggling and saving, the drawer rows and their intents, the rating
 * dialog, and the overlay permission dialog that start shows when overlays are not allowed. Tests
 * that need an ad path set AdConfig statics before start; otherwise freshState leaves them null or
 * zero.
 */
package com.syvotix.free.skinsforminecraft.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;

import androidx.recyclerview.widget.GridLayoutManager;

import com.syvemex.android.oneads.AdConfig;
import com.syvotix.free.skinsforminecraft.R;
import com.syvotix.free.skinsforminecraft.TestHost;
import com.syvotix.free.skinsforminecraft.detail.DetailActivity;
import com.syvotix.free.skinsforminecraft.dialog.DialogLoading;
import com.syvotix.free.skinsforminecraft.dialog.DialogRequirePermission;
import com.syvotix.free.skinsforminecraft.favorite.FavoriteActivity;
import com.syvotix.free.skinsforminecraft.splash.Common;
import com.syvotix.free.skinsforminecraft.utils.SharedPrefsUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Store page that a high rating opens, compared with the started intent's data string.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.mcpeskinshd.free.skinsforminecraft";

    private Application app;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestHost.freshState();
        app = RuntimeEnvironment.getApplication();
    }

    private void start() {
        main = Robolectric.buildActivity(MainActivity.class, TestHost.launch()).setup().get();
        // Three cells, one per skin the tests expect the launcher to load. Other helpers index
        // these cells directly.
        TestHost.waitFor(() -> main.gridView.getChildCount() == 3);
    }

    private ImageView heart(int position) {
        return main.gridView.getChildAt(position).findViewById(R.id.imgFavorite);
    }

    private int drawableRes(ImageView view) {
        // The resource id the drawable was created from, read through its shadow.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private Intent nextStarted() {
        // Each call takes the next started intent off Robolectric's queue, so repeated calls
        // return successive starts and null once none is left.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void gridShowsThumbnailsAndHeartsThreeToARowAndHidesAFailedBanner() {
        // Skin 1000000002 is the second cell, so heart 1 shows ic_heart_1 and heart 0 shows
        // ic_heart_2.
        SharedPrefsUtils.getInstance(app).putString(Common.favoritePref, "[\"1000000002\"]");
        start();

        assertEquals(3, ((GridLayoutManager) main.gridView.getLayoutManager()).getSpanCount());
        for (int i = 0; i < 3; i++) {
            ImageView thumbnail = main.gridView.getChildAt(i).findViewById(R.id.imgSkin);
            // Thumbnails are set after layout, so each one is awaited.
            TestHost.waitFor(() -> thumbnail.getDrawable() != null);
        }
        assertEquals(R.drawable.ic_heart_2, drawableRes(heart(0)));
        assertEquals(R.drawable.ic_heart_1, drawableRes(heart(1)));
        // no banner id is configured, so the AdMob banner fails
        TestHost.waitFor(() -> main.frmAdsMain.getVisibility() == View.INVISIBLE);
    }

    @Test
    public void openingASkinShowsLoadingThenTheInterstitialThenTheDetail() {
        // 100 percent with an AdMob interstitial id makes the click take the interstitial path.
        AdConfig.interstitialAdPercent = 100;
        AdConfig.admobInterUnitId = "admob-inter-1";
        start();

        main.gridView.getChildAt(1).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogLoading);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Nothing has started while the loading dialog shows.
        assertNull(nextStarted());

        // The detail intent appears only once the loading dialog has closed.
        TestHost.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        Intent detail = nextStarted();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Robot", ((SkinModel) detail.getSerializableExtra("DETAIL")).getTitle());
    }

    @Test
    public void heartTogglesTheFavouriteAndSavesTheList() {
        start();

        heart(0).performClick();
        // The first click saves the first skin's id as the only favourite. The heart drawable is
        // awaited separately because it updates after the click.
        assertEquals("[\"1000000001\"]", SharedPrefsUtils.getInstance(app).getString(Common.favoritePref));
        assertTrue(Common.favoriteList.contains("1000000001"));
        TestHost.waitFor(() -> drawableRes(heart(0)) == R.drawable.ic_heart_1);

        // A second click on the same heart removes the id, so the saved list is empty again.
        heart(0).performClick();
        assertEquals("[]", SharedPrefsUtils.getInstance(app).getString(Common.favoritePref));
        TestHost.waitFor(() -> drawableRes(heart(0)) == R.drawable.ic_heart_2);
    }

    @Test
    public void drawerRowsOpenFavoritesPrivacyShareAndRate() {
        start();
        main.imgMenu.performClick();
        // Robolectric never draws: the drawer's slide moves on with the clock and computeScroll
        for (int i = 0; i < 100 && !main.drawer.isDrawerOpen(Gravity.START); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            main.drawer.computeScroll();
        }
        assertTrue(main.drawer.isDrawerOpen(Gravity.START));

        // Each row's intent is read right after its click; nextStarted removes it, so the next
        // read is the next row's intent.
        main.lineFavorite.performClick();
        assertEquals(FavoriteActivity.class.getName(), nextStarted().getComponent().getClassName());

        main.linePrivacy.performClick();
        // Privacy opens Common.policy as the intent data.
        assertEquals(Common.policy, nextStarted().getDataString());

        main.lineShare.performClick();
        Intent chooser = nextStarted();
        // Share goes through a chooser. The wrapped intent's text starts with the application
        // name.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(main.getString(R.string.application_name)));

        main.lineRate.performClick();
        // Five stars lead to the store page.
        rateAndSubmit(5);
        assertEquals(STORE, nextStarted().getDataString());
    }

    private void rateAndSubmit(int stars) {
        AlertDialog rating = ShadowAlertDialog.getLatestAlertDialog();
        ((RatingBar) shadowOf(rating).getView()).setRating(stars);
        rating.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button closes the dialog, and its effect is read after the close.
        TestHost.waitFor(() -> !rating.isShowing());
    }

    @Test
    public void privacyWithoutABrowserToastsAndRatingOfThreeOpensNoStore() {
        start();
        // checkActivities(true) makes startActivity throw for intents that no activity resolves,
        // so the privacy row shows its toast instead.
        shadowOf(app).checkActivities(true);
        main.linePrivacy.performClick();
        assertEquals("No application can handle this request. Please install a webbrowser", ShadowToast.getTextOfLatestToast());

        main.lineRate.performClick();
        // Three stars submit without starting any activity.
        rateAndSubmit(3);
        assertNull(nextStarted());
    }

    @Test
    public void overlayNotGrantedAsksAndOkOpensTheSettings() {
        start();
        // Overlays are not allowed by default, so start leaves the permission dialog as the latest
        // dialog.
        DialogRequirePermission dialog = (DialogRequirePermission) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.btnOk).performClick();
        assertFalse(dialog.isShowing());
        Intent settings = nextStarted();
        assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION", settings.getAction());
        // The settings screen is started for a result with request code 2.
        assertEquals(2, shadowOf(main).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void overlayRefusedToastsAndFinishesAndGrantedShowsTheRating() {
        start();
        // No on the permission dialog shows a toast and finishes the activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnNo).performClick();
        assertEquals("Please accept permission", ShadowToast.getTextOfLatestToast());
        assertTrue(main.isFinishing());

        // With overlays allowed, a fresh start skips the permission dialog and shows the rating
        // AlertDialog.
        ShadowSettings.setCanDrawOverlays(true);
        start();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }
}

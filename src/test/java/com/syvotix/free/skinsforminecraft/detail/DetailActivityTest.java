/*
 * Tests DetailActivity under Robolectric once TestHost.launch has run the launcher, which refills
 * the skin list that freshState cleared. open builds the detail screen for the second skin, passed
 * in the DETAIL extra. btnDownload works in two clicks. The first copies the skin's PNG from the
 * assets into the app folder and relabels the button INSTALL. A later click packs that PNG into
 * skinmcpe.mcpack in the same folder and starts a view intent, or shows a toast when the game
 * package is missing.
 */
package com.syvotix.free.skinsforminecraft.detail;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.syvotix.free.skinsforminecraft.R;
import com.syvotix.free.skinsforminecraft.TestHost;
import com.syvotix.free.skinsforminecraft.splash.Common;
import com.syvotix.free.skinsforminecraft.utils.SharedPrefsUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.zip.ZipFile;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {
    /**
     * Both storage permissions in the order the activity is expected to request them;
     * assertArrayEquals compares order too.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private Application app;
    private DetailActivity detail;
    /**
     * The folder under external files, named after the application_name string, where the PNG and
     * the pack are written.
     */
    private File folder;

    @Before
    public void setUp() throws Exception {
        TestHost.freshState();
        app = RuntimeEnvironment.getApplication();
        // Run only for its side effect of loading Common.skinModels; the returned intent is
        // ignored.
        TestHost.launch();
        folder = new File(app.getExternalFilesDir(null), app.getString(R.string.application_name));
    }

    /** Opens the detail of the second skin, Robot, as the grids do. */
    private void open() {
        Intent intent = new Intent(app, DetailActivity.class).putExtra("DETAIL", Common.skinModels.get(1));
        detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
    }

    private String read(ZipFile zip, String name) throws Exception {
        // getEntry returns null for a missing name, and getInputStream then throws, which fails
        // the test.
        try (InputStream in = zip.getInputStream(zip.getEntry(name))) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void showsTheSkinTogglesItsFavouriteAndGoesBackWithResultOk() {
        // Robot's id is already a favourite, so the screen opens with ic_heart_1 and one click
        // removes it.
        Common.favoriteList.add("1000000002");
        open();
        assertEquals("Robot", detail.txtTitle.getText().toString());
        assertEquals(R.drawable.ic_heart_1, shadowOf(detail.imgFavorite.getDrawable()).getCreatedFromResId());
        // The skin image is set later than setup, so the looper is pumped until it appears.
        TestHost.waitFor(() -> detail.imgItem.getDrawable() != null);

        detail.imgFavorite.performClick();
        assertEquals(Collections.emptyList(), Common.favoriteList);
        // The removal is saved too: the stored favourites become the empty JSON array.
        assertEquals("[]", SharedPrefsUtils.getInstance(app).getString(Common.favoritePref));
        assertEquals(R.drawable.ic_heart_2, shadowOf(detail.imgFavorite.getDrawable()).getCreatedFromResId());

        // Running the looper re-enables debounced clicks after the favourite click, so the back
        // click is handled.
        shadowOf(Looper.getMainLooper()).idle();
        detail.imgBack.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void downloadCopiesTheSkinIntoTheAppFolder() throws Exception {
        // Granted before the click, so the copy happens at once without a permission request.
        shadowOf(app).grantPermissions(STORAGE);
        open();
        assertEquals("DOWNLOAD", detail.txtDownload.getText().toString());

        detail.btnDownload.performClick();
        // The written file must match the asset byte for byte.
        assertArrayEquals(app.getAssets().open("skin/1000000002.png").readAllBytes(),
                Files.readAllBytes(new File(folder, "1000000002.png").toPath()));
        assertEquals("INSTALL", detail.txtDownload.getText().toString());
    }

    @Test
    public void downloadWithoutPermissionsAsksAndCopiesOnGrant() {
        open();
        detail.btnDownload.performClick();
        // Without permissions, the click only requests both and writes nothing.
        assertArrayEquals(STORAGE, shadowOf(detail).getLastRequestedPermission().requestedPermissions);
        assertFalse(new File(folder, "1000000002.png").exists());

        shadowOf(app).grantPermissions(STORAGE);
        // The permission result is delivered by calling the callback directly, with request code
        // 112 and both permissions granted. The copy then follows.
        detail.onRequestPermissionsResult(112, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(new File(folder, "1000000002.png").exists());
    }

    @Test
    public void installPacksTheSkinAndOpensItInTheGame() throws Exception {
        PackageInfo game = new PackageInfo();
        game.packageName = "com.mojang.minecraftpe";
        // A bare PackageInfo with the game's package name is enough for the package manager to
        // list it as installed.
        shadowOf(app.getPackageManager()).installPackage(game);
        shadowOf(app).grantPermissions(STORAGE);
        open();
        detail.btnDownload.performClick();
        // Running the looper clears the first click's debounce, so the second click reaches the
        // install step.
        shadowOf(Looper.getMainLooper()).idle();

        detail.btnDownload.performClick();
        try (ZipFile pack = new ZipFile(new File(folder, "skinmcpe.mcpack"))) {
            // Entry names are sorted before comparing, so zip order does not matter: the PNG,
            // manifest.json, skins.json and one language file.
            assertEquals(Arrays.asList("1000000002.png", "manifest.json", "skins.json", "texts/en_US.lang"),
                    pack.stream().map(e -> e.getName()).sorted().collect(java.util.stream.Collectors.toList()));
            JSONObject manifest = new JSONObject(read(pack, "manifest.json"));
            assertEquals(1, manifest.getInt("format_version"));
            assertEquals("d3a47bcb-1b4c-4be1-a626-cc1000000002", manifest.getJSONObject("header").getString("uuid"));
            assertEquals("skin_pack", manifest.getJSONArray("modules").getJSONObject(0).getString("type"));
            assertEquals("[1,0,0]", manifest.getJSONArray("modules").getJSONObject(0).getJSONArray("version").toString());
            JSONObject skins = new JSONObject(read(pack, "skins.json"));
            assertEquals("skin1000000002", skins.getString("serialize_name"));
            assertEquals("1000000002.png", skins.getJSONArray("skins").getJSONObject(0).getString("texture"));
            assertEquals("Robot", skins.getJSONArray("skins").getJSONObject(0).getString("localization_name"));
            assertEquals("Robot=Robot\nskinpack.skin=skin", read(pack, "texts/en_US.lang"));
        }

        // The view intent only shows up after the clock moves one second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent view = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The pack goes out through a content URI with this authority, and the receiver gets read
        // permission on it.
        assertEquals("com.mcpeskinshd.free.skinsforminecraft", view.getData().getAuthority());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void installWithoutTheGameToasts() {
        shadowOf(app).grantPermissions(STORAGE);
        open();
        detail.btnDownload.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The same two clicks with no game package installed end in a toast instead of an intent.
        detail.btnDownload.performClick();
        assertEquals("You must install minecraft", ShadowToast.getTextOfLatestToast());
    }
}

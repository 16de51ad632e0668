/*
 * Tests FavoriteActivity, which shows only the skins whose ids are in the saved favourites. start
 * writes the favourites JSON through SharedPrefsUtils, runs the launcher so the skin list is
 * loaded, and builds the activity through resume. One test covers list order, the click into
 * DetailActivity, the rebuild on resume after a removal, and back; the other covers the empty
 * state.
 */
package com.syvotix.free.skinsforminecraft.favorite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.syvotix.free.skinsforminecraft.TestHost;
import com.syvotix.free.skinsforminecraft.detail.DetailActivity;
import com.syvotix.free.skinsforminecraft.main.SkinModel;
import com.syvotix.free.skinsforminecraft.splash.Common;
import com.syvotix.free.skinsforminecraft.utils.SharedPrefsUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class FavoriteActivityTest {

    @Before
    public void setUp() throws Exception {
        TestHost.freshState();
    }

    /**
     * The favourites are saved before the launcher runs, since freshState has emptied
     * Common.favoriteList.
     */
    private ActivityController<FavoriteActivity> start(String favorites) {
        SharedPrefsUtils.getInstance(RuntimeEnvironment.getApplication()).putString(Common.favoritePref, favorites);
        TestHost.launch();
        return Robolectric.buildActivity(FavoriteActivity.class).setup();
    }

    private static List<String> titles(FavoriteActivity favorite) {
        return favorite.list.stream().map(SkinModel::getTitle).collect(Collectors.toList());
    }

    @Test
    public void showsOnlyFavouritesInListOrderOpensTheDetailAndRebuildsOnReturn() {
        ActivityController<FavoriteActivity> controller = start("[\"1000000003\",\"1000000001\"]");
        FavoriteActivity favorite = controller.get();
        // The ids are saved 3 then 1 but come out Knight, Ninja, so the order follows the skin
        // list, not the saved array.
        assertEquals(List.of("Knight", "Ninja"), titles(favorite));
        // list is filled before the grid lays out, so the two grid cells are awaited separately.
        TestHost.waitFor(() -> favorite.gridViewFavorite.getChildCount() == 2);

        // Child 1 is Ninja, the second entry, so the detail intent carries Ninja.
        favorite.gridViewFavorite.getChildAt(1).performClick();
        Intent detail = shadowOf(favorite).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Ninja", ((SkinModel) detail.getSerializableExtra("DETAIL")).getTitle());

        // the detail screen took Knight out of the favourites
        Common.favoriteList.remove("1000000001");
        // pause then resume makes the activity rebuild list from Common.favoriteList, dropping
        // Knight.
        controller.pause().resume();
        assertEquals(List.of("Ninja"), titles(favorite));
        TestHost.waitFor(() -> favorite.gridViewFavorite.getChildCount() == 1);

        // Running the looper re-enables debounced clicks, so the back click is not swallowed.
        shadowOf(Looper.getMainLooper()).idle();
        favorite.imgBack.performClick();
        assertTrue(favorite.isFinishing());
    }

    @Test
    public void noFavouritesShowsTheEmptyState() {
        // An empty array shows linerEmpty and hides the grid.
        FavoriteActivity favorite = start("[]").get();
        assertEquals(View.VISIBLE, favorite.linerEmpty.getVisibility());
        assertEquals(View.GONE, favorite.gridViewFavorite.getVisibility());
    }
}

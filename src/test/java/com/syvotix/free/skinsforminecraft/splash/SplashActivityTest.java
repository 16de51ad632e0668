/*
 * Robolectric test of the start-up path. It saves one favourite id in shared preferences and
 * launches through TestHost. It then checks that the skins and favourites land in Common's static
 * lists and that the returned intent opens MainActivity. Finally it builds MainActivity from that
 * intent and waits for the grid to show every skin.
 */
package com.syvotix.free.skinsforminecraft.splash;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.syvotix.free.skinsforminecraft.R;
import com.syvotix.free.skinsforminecraft.TestHost;
import com.syvotix.free.skinsforminecraft.main.MainActivity;
import com.syvotix.free.skinsforminecraft.main.SkinModel;
import com.syvotix.free.skinsforminecraft.utils.SharedPrefsUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() throws Exception {
        TestHost.freshState();
    }

    @Test
    public void startLoadsSkinsAndFavouritesThenMainGridShowsEverySkin() {
        // Favourites are stored as a JSON array of id strings; the single id written here must
        // come back as the only entry of Common.favoriteList.
        SharedPrefsUtils.getInstance(RuntimeEnvironment.getApplication()).putString(Common.favoritePref, "[\"1000000002\"]");

        Intent next = TestHost.launch();

        // The list comparison is order-sensitive, so the skins must be loaded in exactly this
        // order.
        assertEquals(Arrays.asList("Knight", "Robot", "Ninja"),
                Common.skinModels.stream().map(SkinModel::getTitle).collect(Collectors.toList()));
        assertEquals(Arrays.asList("1000000002"), Common.favoriteList);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // Building MainActivity from the launch intent itself passes on whatever that intent
        // carries, rather than starting it bare.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RecyclerView grid = main.findViewById(R.id.gridView);
        // The grid is not filled by setup alone, so the test polls. Three children means one per
        // skin loaded above.
        TestHost.waitFor(() -> grid.getChildCount() == 3);
    }
}

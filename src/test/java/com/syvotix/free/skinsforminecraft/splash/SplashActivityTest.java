package com.syvotix.free.skinsforminecraft.splash;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() {
        TestHost.freshState();
    }

    @Test
    public void startLoadsSkinsAndFavouritesThenMainGridShowsEverySkin() {
        SharedPrefsUtils.getInstance(RuntimeEnvironment.getApplication()).putString(Common.favoritePref, "[\"1000000002\"]");

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(splash);
        // no config server answers in tests, so the launcher goes on through onError
        TestHost.waitFor(splash::isFinishing);

        assertEquals(Arrays.asList("Knight", "Robot", "Ninja"),
                Common.skinModels.stream().map(SkinModel::getTitle).collect(Collectors.toList()));
        assertEquals(Arrays.asList("1000000002"), Common.favoriteList);
        Intent next = shadow.getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RecyclerView grid = main.findViewById(R.id.gridView);
        TestHost.waitFor(() -> grid.getChildCount() == 3);
    }
}

/*
 * Runs at launch: reads the bundled skin list and the saved favourite ids into the static lists of
 * Common, then starts OneAds and moves on to MainActivity from either of its callbacks.
 */
package com.syvotix.free.skinsforminecraft.splash;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvemex.android.oneads.OneAds;
import com.syvotix.free.skinsforminecraft.main.MainActivity;
import com.syvotix.free.skinsforminecraft.main.SkinModel;
import com.syvotix.free.skinsforminecraft.utils.SharedPrefsUtils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.List;

/**
 * Launcher: loads the skins and the saved favourites into Common, starts the ads and opens the
 * main screen whether the ad config loaded or not.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Gson gson = new Gson();
        // try-with-resources closes the asset reader. On an IOException, Common.skinModels keeps
        // whatever it held before.
        try (Reader reader = new InputStreamReader(getAssets().open("skins.json"))) {
            List<SkinModel> skins = gson.fromJson(reader, new TypeToken<List<SkinModel>>() {}.getType());
            // Clearing first stops a second launch in the same process from doubling the list.
            Common.skinModels.clear();
            Common.skinModels.addAll(skins);
        } catch (IOException e) {
            e.printStackTrace();
        }
        String favorites = SharedPrefsUtils.getInstance(this).getString(Common.favoritePref);
        // null means no favourites were ever saved, and the list is then left as it is.
        if (favorites != null) {
            List<String> ids = gson.fromJson(favorites, new TypeToken<List<String>>() {}.getType());
            Common.favoriteList.clear();
            Common.favoriteList.addAll(ids);
        }
        // onError and onSuccess both call openMain, so the main screen opens either way.
        OneAds.init(this, null, new OneAds.OneAdsListener() {
            @Override
            public void onError() {
                openMain();
            }

            @Override
            public void onSuccess() {
                openMain();
            }
        });
    }

    private void openMain() {
        startActivity(new Intent(this, MainActivity.class));
        // finish() takes the splash off the back stack, so Back from the main screen does not
        // return to it.
        finish();
    }
}

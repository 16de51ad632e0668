package com.syvotix.free.skinsforminecraft.splash;

import com.syvotix.free.skinsforminecraft.main.SkinModel;

import java.util.ArrayList;
import java.util.List;

/**
 * App-wide state filled by SplashActivity: the skin list and the favourite skin ids.
 */
public class Common {
    /**
     * SplashActivity clears and refills these lists instead of replacing them, so references held
     * elsewhere see the new contents.
     */
    public static List<SkinModel> skinModels = new ArrayList<>();
    public static List<String> favoriteList = new ArrayList<>();
    // SharedPreferences key of the favourite ids, saved as a JSON array
    public static String favoritePref = "favorite_skins";
    public static String policy = "https://www.example.com/privacy-policy";
}

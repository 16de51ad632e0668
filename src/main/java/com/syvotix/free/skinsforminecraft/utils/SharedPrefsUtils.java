/*
 * Wraps one private SharedPreferences file, named after the package plus _app, for string values.
 */
package com.syvotix.free.skinsforminecraft.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own string settings, such as the favourite list.
 */
public class SharedPrefsUtils {
    private final SharedPreferences preferences;

    private SharedPrefsUtils(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName() + "_app", Context.MODE_PRIVATE);
    }

    public static SharedPrefsUtils getInstance(Context context) {
        // Each call builds a new wrapper over the same file.
        return new SharedPrefsUtils(context);
    }

    public void putString(String key, String value) {
        // apply() saves in the background without blocking the caller.
        preferences.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        // Returns null when the key was never saved.
        return preferences.getString(key, null);
    }
}

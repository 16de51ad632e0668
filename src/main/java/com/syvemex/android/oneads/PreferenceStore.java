/*
 * Keeps one process-wide handle on the app's SharedPreferences file, named after the package plus
 * _preferences, with a single shared Editor. Callers put values and commit when shouldCommit is
 * true.
 */
package com.syvemex.android.oneads;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {

    public static PreferenceStore instance;
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;
    public boolean shouldCommit = true;

    public PreferenceStore(Context context) {
        this.shouldCommit = true;
        preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public static PreferenceStore getInstance(Context context) {
        if (instance == null) {
            // Uses the application context, so the stored instance does not hold on to the first
            // caller's activity.
            instance = new PreferenceStore(context.getApplicationContext());
        }
        return instance;
    }
}

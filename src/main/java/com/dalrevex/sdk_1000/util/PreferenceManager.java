package com.dalrevex.sdk_1000.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings as strings in SharedPreferences. getInstance() is null until init(Context)
 * has run.
 */
public class PreferenceManager {
    private static PreferenceManager preferenceManager;
    private final SharedPreferences preferences;

    private PreferenceManager(Context context) {
        preferences = context.getSharedPreferences("sdk_1000_settings", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        preferenceManager = new PreferenceManager(context.getApplicationContext());
    }

    public static PreferenceManager getInstance() {
        return preferenceManager;
    }

    /**
     * "" when the key was never set.
     */
    public String getValue(String key) {
        return preferences.getString(key, "");
    }

    public void setValue(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}

package com.nortalia.xxtik.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes strings in the app's own preference file, Config.PREF, so that every instance
 * reaches the same store.
 */
public class SharedPrefsUtils {

    private final SharedPreferences sharedPreferences;

    public SharedPrefsUtils(Context context) {
        sharedPreferences = context.getSharedPreferences(Config.PREF, Context.MODE_PRIVATE);
    }

    public String readSharedPrefsString(String key, String defaultValue) {
        return sharedPreferences.getString(key, defaultValue);
    }

    public void writeSharedPrefs(String key, String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }
}

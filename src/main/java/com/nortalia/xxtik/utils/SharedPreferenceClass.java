/*
 * Thin static wrappers over the app's default SharedPreferences for String, Integer, Boolean and
 * long values. Each call looks the preferences up again from the given context, and each setter
 * commits synchronously, so a getter called right after a setter sees the new value.
 */
package com.nortalia.xxtik.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SharedPreferenceClass {

    /**
     * Overwritten by every method before use, so it only holds the last lookup; no method relies
     * on a value set by an earlier call.
     */
    static SharedPreferences sharedPreferences;


    public static void setString(Context context, String key, String value) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        // commit writes to disk on the calling thread and returns a success flag, which is ignored
        // here.
        editor.commit();
    }

    public static String getString(Context context, String key, String value) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferences.getString(key, value);
    }



    /**
     * The Integer is unboxed for putInt, so a null value throws NullPointerException.
     */
    public static void setInteger(Context context, String key, Integer value) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }
    /**
     * Unlike the three-argument form, a missing key yields 0.
     */
    public static Integer getInteger(Context context, String key) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferences.getInt(key, 0);
    }
    public static Integer getInteger(Context context, String key,int def) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferences.getInt(key, def);
    }

    public static void setBoolean(Context context, String key, Boolean value) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * A missing key yields false.
     */
    public static Boolean getBoolean(Context context, String key) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferences.getBoolean(key, false);
    }

    /**
     * defaultvalue is unboxed for getBoolean, so passing null throws NullPointerException even
     * when the key exists.
     */
    public static Boolean getBoolean(Context context, String key, Boolean defaultvalue) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferences.getBoolean(key, defaultvalue);
    }





    public static void setLong(Context context, String key, long value) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(key, value);
        editor.commit();
    }
    /**
     * defaultValue is returned when the key is absent; ShareApp passes 0 so that an unset counter
     * or time reads as zero.
     */
    public static long getLong(Context mcontext, final String key, final long defaultValue)
    {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mcontext);
        return sharedPreferences.getLong(key, defaultValue);
    }


}

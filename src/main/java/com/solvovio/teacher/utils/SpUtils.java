/*
 * Stores strings and booleans in app-private SharedPreferences files chosen by name on each call;
 * writes use apply, so reads see them at once while saving to disk happens in the background.
 */
package com.solvovio.teacher.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.solvovio.teacher.App;

/**
 * Small values kept in named SharedPreferences files, separate from the "config" file.
 */
public class SpUtils {

    private static SharedPreferences prefs(String file) {
        return App.getInstance().getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static void put(String file, String key, String value) {
        prefs(file).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String file, String key, boolean defValue) {
        return prefs(file).getBoolean(key, defValue);
    }

    public static void putBoolean(String file, String key, boolean value) {
        prefs(file).edit().putBoolean(key, value).apply();
    }
}

/*
 * Reads and writes values in app-private SharedPreferences files chosen by name on each call, so a
 * value is read back only with the same file name it was written under. Objects are stored as Gson
 * JSON strings. Writes use apply, so later reads see them at once while the disk write runs in the
 * background.
 */
package com.solvovio.teacher.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.solvovio.teacher.App;

/**
 * SharedPreferences 读写, 按文件名分开存储; 对象以 JSON 保存
 */
public class PrefsUtils {

    private static SharedPreferences prefs(String file) {
        return App.getInstance().getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static void clear(String file) {
        prefs(file).edit().clear().apply();
    }

    public static String get(String file, String key, String defValue) {
        return prefs(file).getString(key, defValue);
    }

    public static int get(String file, String key, int defValue) {
        return prefs(file).getInt(key, defValue);
    }

    public static boolean get(String file, String key, boolean defValue) {
        return prefs(file).getBoolean(key, defValue);
    }

    public static <T> T getObject(String file, String key, T defValue, Class<T> cls) {
        String json = prefs(file).getString(key, null);
        // A missing key returns defValue without parsing; otherwise the stored JSON is parsed into
        // cls.
        return json == null ? defValue : new Gson().fromJson(json, cls);
    }

    public static void put(String file, String key, String value) {
        prefs(file).edit().putString(key, value).apply();
    }

    public static void put(String file, String key, int value) {
        prefs(file).edit().putInt(key, value).apply();
    }

    public static void put(String file, String key, boolean value) {
        prefs(file).edit().putBoolean(key, value).apply();
    }

    public static void putObject(String file, String key, Object value) {
        // A null value stores a null string, which SharedPreferences treats as removing the key,
        // so getObject then returns its default.
        prefs(file).edit().putString(key, value == null ? null : new Gson().toJson(value)).apply();
    }
}

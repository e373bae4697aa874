/*
 * Wraps org.json and Gson to pull one string field out of a JSON object and to convert between
 * JSON text and objects or lists. Most methods print the stack trace and return null on failure
 * instead of throwing.
 */
package com.solvovio.teacher.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    /**
     * Returns null when data is not valid JSON object text or has no such key.
     */
    public static String getJsonString(String data, String key) {
        try {
            return new JSONObject(data).getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Unlike the other converters, this one catches no parse errors, so they reach the caller.
     */
    public static <T> List<T> fromJsonList(String data, Type type) {
        return new Gson().fromJson(data, type);
    }

    public static <T> T fromJsonField(String data, String key, Class<T> type) {
        String json = null;
        try {
            // When the key is missing, json stays null and Gson returns null for null input, so
            // the method yields null.
            json = new JSONObject(data).getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            return new Gson().fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static <T> T fromJson2(String str, Type type) {
        try {
            return new Gson().fromJson(str, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static <T> T fromJson3(String str, Class<T> type) {
        try {
            return new Gson().fromJson(str, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String toJson2(Object object) {
        try {
            return new Gson().toJson(object);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The runtime class of t gives the element type, so elements are converted to that class.
     */
    public static <T> List<T> parseJsonList(String jsonStr, T t) {
        List<T> list = new ArrayList<>();
        try {
            Gson gson = new Gson();
            // A null t throws inside the try, which leaves the empty list as the result.
            list = gson.fromJson(jsonStr, TypeToken.getParameterized(List.class, t.getClass()).getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}

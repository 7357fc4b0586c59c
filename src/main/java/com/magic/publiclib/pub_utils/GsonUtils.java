/*
 * Shares one Gson for toJson and getSingleBean. getIntData uses org.json instead and throws
 * JSONException on bad JSON or on a missing or non-numeric key.
 */
package com.magic.publiclib.pub_utils;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class GsonUtils {
    private static final Gson gson = new Gson();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    public static int getIntData(String key, String json) throws JSONException {
        return new JSONObject(json).getInt(key);
    }

    public static <T> T getSingleBean(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }
}

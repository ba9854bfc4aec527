/*
 * Saves a map by replacing the whole preference file and loads it back as a new HashMap, which the
 * caller may change freely.
 */
package com.talvebex.wifirub.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/** Keeps a map of strings as the SharedPreferences file named by its key. */
public class SpUtil {

    public static Map<String, Object> getMap(Context context, String key) {
        return new HashMap<String, Object>(context.getSharedPreferences(key, Context.MODE_PRIVATE).getAll());
    }

    public static void putMap(Context context, String key, Map<?, ?> map) {
        // Calling clear() first makes the file hold exactly the given map, so keys missing from it
        // are removed on save.
        SharedPreferences.Editor editor = context.getSharedPreferences(key, Context.MODE_PRIVATE).edit().clear();
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            // Keys and values both pass through String.valueOf. A null value is stored as the text
            // "null", and numbers come back as strings.
            editor.putString(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
        }
        // apply writes to disk in the background, but the in-memory preferences change at once, so
        // getMap sees the new map straight away.
        editor.apply();
    }
}

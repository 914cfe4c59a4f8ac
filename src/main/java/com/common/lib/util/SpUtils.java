/*
 * Stores single values in one private preferences file under their key, choosing the typed putter
 * or getter by the value's runtime class. init must run before any other call, because every call
 * opens the file through the stored context.
 */
package com.common.lib.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences helper; init takes the application.
 * getParam reads by the default value's type (String, Boolean, Long, Integer, Float).
 */
public class SpUtils {
    private static final String FILE_NAME = "baie_config";
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    private static SharedPreferences sp() {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void setParam(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type, such as Double, is kept as its String.valueOf text; a null value
            // removes the key.
            editor.putString(key, value == null ? null : String.valueOf(value));
        }
        // apply() updates memory at once and writes the file in the background.
        editor.apply();
    }

    public static Object getParam(String key, Object defaultObject) {
        SharedPreferences sp = sp();
        // The default's type decides which getter runs; reading a key stored under another type
        // throws ClassCastException.
        if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        }
        // A default of any other type must be a String or null, or this cast throws
        // ClassCastException.
        return sp.getString(key, (String) defaultObject);
    }

    public static void remove(String key) {
        sp().edit().remove(key).apply();
    }
}

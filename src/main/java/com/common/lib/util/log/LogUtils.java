/*
 * Wraps android.util.Log. The one-argument methods log under a fixed tag, while e(tag, msg) lets
 * the caller pick the tag and passes msg as is.
 */
package com.common.lib.util.log;

import android.util.Log;

/**
 * Logging: any object is printed through String.valueOf.
 */
public class LogUtils {
    private static final String TAG = "baie";

    public static void e(Object msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void d(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}

/*
 * Static wrappers around android.util.Log that drop a message when sLevel is above that method's
 * cutoff. Verbose logs only at 0, debug at 1 or less, info at 2 or less, and error at 4 or less.
 * The varargs overloads call String.format only when arguments are actually passed.
 */
package com.common.lib.ptr.util;

import android.util.Log;

public class PtrCLog {
    /**
     * Defaults to 0, which lets every level through.
     */
    private static int sLevel;

    public static void v(String tag, String msg, Object... args) {
        if (sLevel > 0) {
            return;
        }
        // With no args the message is logged as is, so a literal % in it cannot break formatting.
        Log.v(tag, args.length > 0 ? String.format(msg, args) : msg);
    }

    public static void d(String tag, String msg) {
        if (sLevel > 1) {
            return;
        }
        Log.d(tag, msg);
    }

    public static void d(String tag, String msg, Object... args) {
        if (sLevel > 1) {
            return;
        }
        Log.d(tag, args.length > 0 ? String.format(msg, args) : msg);
    }

    public static void i(String tag, String msg) {
        if (sLevel > 2) {
            return;
        }
        Log.i(tag, msg);
    }

    public static void i(String tag, String msg, Object... args) {
        if (sLevel > 2) {
            return;
        }
        Log.i(tag, args.length > 0 ? String.format(msg, args) : msg);
    }

    public static void e(String tag, String msg) {
        if (sLevel > 4) {
            return;
        }
        Log.e(tag, msg);
    }
}

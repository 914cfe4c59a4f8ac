/*
 * Logs at error level; String.valueOf turns a null message into the text null.
 */
package com.orange.uikit.common.util.log.sdk.wrapper;

import android.util.Log;

/**
 * UIKit 日志
 */
public class AbsNimLog {
    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}

/*
 * Stand-in for the Zhuge analytics SDK: its tracking server can't be had here, so track() writes
 * the event and its properties to the log.
 */
package com.zhuge.analysis.stat;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class ZhugeSDK {
    private static final ZhugeSDK INSTANCE = new ZhugeSDK();

    public static ZhugeSDK getInstance() {
        return INSTANCE;
    }

    public void track(Context context, String eventName, JSONObject properties) {
        Log.i("ZhugeSDK", "track " + eventName + " " + properties);
    }
}

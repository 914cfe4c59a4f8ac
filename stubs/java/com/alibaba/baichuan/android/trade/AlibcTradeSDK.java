/*
 * Stand-in for Alibaba Baichuan's trade SDK entry (the SDK is not served and its services can't be
 * had): init always succeeds; pages open only while the SDK is initialised. It also holds the
 * affiliate sync switch, and destory, which undoes init.
 */
package com.alibaba.baichuan.android.trade;

import android.app.Application;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;

public class AlibcTradeSDK {
    static boolean initialized;
    public static boolean syncForTaoke;

    public static void asyncInit(Application application, AlibcTradeInitCallback callback) {
        initialized = true;
        callback.onSuccess();
    }

    public static void setSyncForTaoke(boolean sync) {
        syncForTaoke = sync;
    }

    public static void destory() {
        initialized = false;
    }
}

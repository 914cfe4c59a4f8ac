/*
 * Stand-in for Alibaba Baichuan's trade SDK entry (the SDK is not served and its services can't be
 * had): init always succeeds; pages open only while the SDK is initialised.
 */
package com.alibaba.baichuan.android.trade;

import android.app.Application;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;

public class AlibcTradeSDK {
    static boolean initialized;

    public static void asyncInit(Application application, AlibcTradeInitCallback callback) {
        initialized = true;
        callback.onSuccess();
    }
}

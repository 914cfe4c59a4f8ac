/*
 * Stand-in for the Baichuan trade SDK class that the module names a_2 (the SDK is not served):
 * the affiliate sync switch, and destory, which undoes init.
 */
package com.alibaba.baichuan.android.trade;

public class a_2 {
    public static boolean syncForTaoke;

    public static void setSyncForTaoke(boolean sync) {
        syncForTaoke = sync;
    }

    public static void destory() {
        AlibcTradeSDK.initialized = false;
    }
}

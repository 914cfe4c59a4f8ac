/*
 * Stand-in for Alibaba Baichuan's common settings (the trade SDK is not served and its services
 * can't be had): debug mode logs the pages the trade stand-in opens.
 */
package com.alibaba.baichuan.trade.common;

public class AlibcTradeCommon {
    public static boolean isDebug;

    public static void turnOnDebug() {
        isDebug = true;
    }
}

/*
 * Stand-in for Alibaba Baichuan's fail modes (the trade SDK is not served): what to do when the
 * shop app can't be opened.
 */
package com.alibaba.baichuan.trade.biz.applink.adapter;

public enum AlibcFailModeType {
    AlibcNativeFailModeJumpH5
}

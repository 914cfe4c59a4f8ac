/*
 * Stand-in for Alibaba Baichuan's open types (the trade SDK is not served).
 */
package com.alibaba.baichuan.android.trade.model;

public enum OpenType {
    Native
}

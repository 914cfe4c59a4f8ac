/*
 * Stand-in for Alibaba Baichuan's trade result (the trade SDK is not served): what a trade page
 * reports. The stand-in can't trade (the shop can't be had), so it reports TYPEOPEN, the page was
 * shown; TYPECART and TYPEPAY are the results of a cart or a payment.
 */
package com.alibaba.baichuan.trade.biz.context;

public class AlibcTradeResult {
    public enum AlibcResultType {
        TYPECART, TYPEPAY, TYPEOPEN
    }

    public AlibcResultType resultType;

    public AlibcTradeResult(AlibcResultType resultType) {
        this.resultType = resultType;
    }
}

/*
 * Stand-in for Alibaba Baichuan's affiliate parameters (the trade SDK is not served and the
 * affiliate service can't be had): held, not sent.
 */
package com.alibaba.baichuan.trade.biz.core.taoke;

import java.util.Map;

public class AlibcTaokeParams {
    public String pid;
    public String subPid;
    public String adzoneid;
    public Map<String, String> extraParams;

    public AlibcTaokeParams(String pid, String subPid, String adzoneid) {
        this.pid = pid;
        this.subPid = subPid;
        this.adzoneid = adzoneid;
    }
}

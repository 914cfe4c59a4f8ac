/*
 * Stand-in for the mtop SDK's request context (the SDK is not served): the builder, listener,
 * request properties and statistics of one request. Statistics are committed to the log, since
 * the SDK's analytics service can't be had.
 */
package com.taobao.tao.remotebusiness.context;

import android.util.Log;

import mtopsdk.mtop.common.MtopListener;
import mtopsdk.mtop.intf.MtopBuilder;

public class MtopContext {
    public MtopBuilder mtopBuilder;
    public MtopListener mtopListener;
    public Property property = new Property();
    public Stats stats = new Stats();

    public static class Property {
        /** Caller's object handed back to the listener. */
        public Object reqContext;
    }

    public static class Stats {
        public String serverTraceId;
        public String eagleEyeTraceId;
        public int statusCode;
        public String retCode;
        public String mappingCode;
        /** How the answer came from the cache; 3 is a cache hit that was served. */
        public int cacheHitType;
        public long rspCbStart;
        public long rspCbEnd;

        public void onEndAndCommit() {
            Log.i("mtopsdk", "end statusCode=" + statusCode + " retCode=" + retCode + " mappingCode=" + mappingCode
                    + " serverTraceId=" + serverTraceId + " eagleEyeTraceId=" + eagleEyeTraceId);
        }

        public void commitFullTrace() {
            Log.i("mtopsdk", "full trace callback " + (rspCbEnd - rspCbStart) + " ms");
        }
    }
}

/*
 * Runnable that fills the context's stats from a finished response (trace ids from headers, plus
 * status, return and mapping codes), then passes the finish event to the context's listener and
 * commits the stats. For listeners other than MtopBusiness, it also stamps callback start and end
 * times around the call and commits a full trace. Any exception ends run silently and skips every
 * step after it.
 */
package mtopsdk.finish;

import com.taobao.tao.remotebusiness.HeaderUtils;
import com.taobao.tao.remotebusiness.MtopBusiness;
import com.taobao.tao.remotebusiness.context.MtopContext;

import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.domain.MtopResponse;

final class ResponseFinishTask implements Runnable {
    private MtopResponse response;
    private MtopContext mtopContext;
    private MtopFinishEvent event;

    ResponseFinishTask(MtopContext mtopContext, MtopResponse response, MtopFinishEvent event) {
        this.mtopContext = mtopContext;
        this.response = response;
        this.event = event;
    }

    @Override
    public final void run() {
        try {
            this.mtopContext.stats.serverTraceId = HeaderUtils.getHeaderValue(this.response.getHeaderFields(), "x-s-traceid");
            this.mtopContext.stats.eagleEyeTraceId = HeaderUtils.getHeaderValue(this.response.getHeaderFields(), "eagleeye-traceid");
            // Raw response code; the cache check below may replace it with 304.
            this.mtopContext.stats.statusCode = this.response.getResponseCode();
            this.mtopContext.stats.retCode = this.response.getRetCode();
            this.mtopContext.stats.mappingCode = this.response.getMappingCode();
            // A successful response served from cache (hit type 3) is reported as 304
            if (this.response.isApiSuccess() && 3 == this.mtopContext.stats.cacheHitType) {
                this.mtopContext.stats.statusCode = 304;
            }
            // Callback timing and full trace are recorded here only for non-MtopBusiness requests
            boolean isNotMtopBusinessListener = !(this.mtopContext.mtopBuilder instanceof MtopBusiness);
            if (isNotMtopBusinessListener) {
                this.mtopContext.stats.rspCbStart = System.currentTimeMillis();
            }
            ((MtopCallback.MtopFinishListener) this.mtopContext.mtopListener).onFinished(this.event, this.mtopContext.property.reqContext);
            this.mtopContext.stats.onEndAndCommit();
            if (isNotMtopBusinessListener) {
                // The end time is taken after onEndAndCommit and set before commitFullTrace.
                this.mtopContext.stats.rspCbEnd = System.currentTimeMillis();
                this.mtopContext.stats.commitFullTrace();
            }
        } catch (Exception e) {
        }
    }
}

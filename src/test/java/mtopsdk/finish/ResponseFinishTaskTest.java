/*
 * Runs ResponseFinishTask synchronously on a hand-built MtopContext and checks what it writes into
 * context.stats and what reaches the finish listener. Each context's listener stores its arguments
 * in the received array, so assertions read them after run() returns. The response helper always
 * supplies the same headers, status 200 and mapping code, and varies only the retCode, so each
 * test isolates one rule.
 */
package mtopsdk.finish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.taobao.tao.remotebusiness.MtopBusiness;
import com.taobao.tao.remotebusiness.context.MtopContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.domain.MtopResponse;

/** The finish task copies the answer into the stats and hands the event on. */
@RunWith(RobolectricTestRunner.class)
public class ResponseFinishTaskTest {
    /**
     * Slot 0 holds the event and slot 1 the request context given to the listener; JUnit creates a
     * new instance per test, so each test starts with both slots empty.
     */
    private final Object[] received = new Object[2];

    private MtopContext context(int cacheHitType) {
        MtopContext context = new MtopContext();
        context.stats.cacheHitType = cacheHitType;
        context.property.reqContext = "req";
        // The cast tells the compiler which functional interface the lambda implements.
        context.mtopListener = (MtopCallback.MtopFinishListener) (event, reqContext) -> {
            received[0] = event;
            received[1] = reqContext;
        };
        return context;
    }

    private static MtopResponse response(String retCode) {
        Map<String, List<String>> headers = new HashMap<>();
        headers.put("X-S-TraceId", Collections.singletonList("trace-1"));
        // EagleEye-TraceId carries two values; the expected eagleEyeTraceId is the first,
        // "eagle-1".
        headers.put("EagleEye-TraceId", Arrays.asList("eagle-1", "eagle-2"));
        // By the assertions below, the arguments become statusCode, the header map, retCode and
        // mappingCode in the stats.
        return new MtopResponse(200, headers, retCode, "MAP_1");
    }

    @Test
    public void copiesStatsAndCallsListener() {
        MtopContext context = context(0);
        MtopFinishEvent event = new MtopFinishEvent(response("SUCCESS"));
        new ResponseFinishTask(context, event.getMtopResponse(), event).run();

        assertEquals("trace-1", context.stats.serverTraceId);
        assertEquals("eagle-1", context.stats.eagleEyeTraceId);
        assertEquals(200, context.stats.statusCode);
        assertEquals("SUCCESS", context.stats.retCode);
        assertEquals("MAP_1", context.stats.mappingCode);
        assertSame(event, received[0]);
        assertEquals("req", received[1]);
        // Without a business builder the task stamps the callback timing itself: the start time is
        // positive and the end is not before the start.
        assertTrue(context.stats.rspCbStart > 0 && context.stats.rspCbEnd >= context.stats.rspCbStart);
    }

    @Test
    public void cacheHitOfSuccessIsReportedAs304() {
        // Only cacheHitType 3 combined with a SUCCESS retCode turns the status into 304; a failed
        // retCode, or cacheHitType 1, leaves it at 200.
        MtopContext hit = context(3);
        new ResponseFinishTask(hit, response("SUCCESS"), null).run();
        assertEquals(304, hit.stats.statusCode);

        MtopContext failedHit = context(3);
        new ResponseFinishTask(failedHit, response("FAIL_SYS_TIMEOUT"), null).run();
        assertEquals(200, failedHit.stats.statusCode);

        MtopContext miss = context(1);
        new ResponseFinishTask(miss, response("SUCCESS"), null).run();
        assertEquals(200, miss.stats.statusCode);
    }

    @Test
    public void businessRequestsLeaveCallbackTimingToTheirLayer() {
        MtopContext context = context(0);
        // With an MtopBusiness as builder, both timing stamps stay 0, yet the listener is still
        // called with the request context.
        context.mtopBuilder = new MtopBusiness();
        new ResponseFinishTask(context, response("SUCCESS"), null).run();
        assertEquals(0, context.stats.rspCbStart);
        assertEquals(0, context.stats.rspCbEnd);
        assertEquals("req", received[1]);
    }
}

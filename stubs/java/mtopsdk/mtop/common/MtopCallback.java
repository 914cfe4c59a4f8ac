/*
 * Stand-in for the mtop SDK's callback types (the SDK is not served): the finish listener that a
 * request's context calls when its answer is in.
 */
package mtopsdk.mtop.common;

public interface MtopCallback {
    interface MtopFinishListener extends MtopListener {
        void onFinished(MtopFinishEvent event, Object reqContext);
    }
}

/*
 * Stand-in for the mtop SDK's request builder (the SDK is not served): the type a request's
 * context names as its builder.
 */
package mtopsdk.mtop.intf;

public class MtopBuilder {
}

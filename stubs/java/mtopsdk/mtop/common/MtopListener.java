/*
 * Stand-in for the mtop SDK's listener base type (the SDK is not served): what a request's
 * context holds as its listener.
 */
package mtopsdk.mtop.common;

public interface MtopListener {
}

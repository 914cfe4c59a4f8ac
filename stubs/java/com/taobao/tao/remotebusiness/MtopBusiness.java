/*
 * Stand-in for the Taobao remote-business request builder (part of the mtop SDK, not served):
 * the builder kind whose callback timing the business layer records itself.
 */
package com.taobao.tao.remotebusiness;

import mtopsdk.mtop.intf.MtopBuilder;

public class MtopBusiness extends MtopBuilder {
}

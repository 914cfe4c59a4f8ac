/*
 * A single predicate, applied per message, that decides whether the message's revoke notice is
 * suppressed.
 */
package com.orange.uikit.business.session.module;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 消息撤回过滤器：返回 true 时不提示该消息的撤回
 */
public interface MsgRevokeFilter {
    boolean shouldIgnore(IMMessage message);
}

/*
 * Callbacks for message-list events. NimUIKit holds a single listener, so each setSessionListener
 * call replaces the previous one.
 */
package com.orange.uikit.api.model.session;

import android.content.Context;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 会话窗口消息列表的事件：头像点击、头像长按、回执点击
 */
public interface SessionEventListener {
    void onAvatarClicked(Context context, IMMessage message);

    void onAvatarLongClicked(Context context, IMMessage message);

    void onAckMsgClicked(Context context, IMMessage message);
}

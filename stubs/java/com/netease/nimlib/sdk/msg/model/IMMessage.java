/*
 * Stand-in for the NetEase NIM SDK: the IM server can't be had here and no usable SDK is served,
 * so an in-memory IM (InMemoryIM) does its work.
 */
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.InMemoryIM;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;
import java.util.UUID;

/** One message. Stored copies keep the attachment as its JSON and parse it again on read. */
public class IMMessage implements Serializable, Cloneable {
    // Stand-in state, filled by MessageBuilder and InMemoryIM.
    public String uuid = UUID.randomUUID().toString();
    public String sessionId;
    public SessionTypeEnum sessionType;
    public MsgTypeEnum msgType;
    public String fromAccount;
    public String fromNick;
    public String content;
    public long time = System.currentTimeMillis();
    public MsgStatusEnum status;
    public String attach;
    public transient MsgAttachment attachment;
    public MemberPushOption memberPushOption;
    public CustomMessageConfig config;

    public IMMessage(String sessionId, SessionTypeEnum sessionType, MsgTypeEnum msgType, String content, MsgAttachment attachment) {
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.msgType = msgType;
        this.content = content;
        this.attachment = attachment;
    }

    /** A copy without the live attachment object, so it is read back from {@link #attach}. */
    @Override
    public IMMessage clone() {
        try {
            IMMessage copy = (IMMessage) super.clone();
            copy.attachment = null;
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getUuid() {
        return uuid;
    }

    public String getSessionId() {
        return sessionId;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public String getFromNick() {
        return fromNick;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTime() {
        return time;
    }

    public void setStatus(MsgStatusEnum status) {
        this.status = status;
    }

    public MsgAttachment getAttachment() {
        if (attachment == null && attach != null) {
            attachment = InMemoryIM.parseAttachment(msgType, attach);
        }
        return attachment;
    }

    public MemberPushOption getMemberPushOption() {
        return memberPushOption;
    }

    public void setMemberPushOption(MemberPushOption memberPushOption) {
        this.memberPushOption = memberPushOption;
    }

    public void setConfig(CustomMessageConfig config) {
        this.config = config;
    }
}

/*
 * Stand-in for the NetEase NIM SDK: the IM server can't be had here and no usable SDK is served,
 * so an in-memory IM (InMemoryIM) does its work.
 */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InMemoryIM;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public class MsgService {
    /**
     * The resend flag is ignored in this stub, unlike the SDK, where true marks a second attempt
     * at a message whose earlier send failed.
     */
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        return InMemoryIM.store(message, true, true);
    }

    /** Keeps the message in its session without sending it. */
    public InvocationFuture<Void> saveMessageToLocal(IMMessage message, boolean notify) {
        return InMemoryIM.store(message, false, notify);
    }

    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        InMemoryIM.registerParser(parser);
    }

    public List<IMMessage> queryMessageListByUuidBlock(List<String> uuids) {
        return InMemoryIM.messagesByUuid(uuids);
    }

    public InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
        return new InvocationFuture<>(200, InMemoryIM.messagesNear(anchor, direction, limit, asc));
    }

    public void deleteChattingHistory(IMMessage message) {
        InMemoryIM.deleteMessage(message);
    }

    public void clearChattingHistory(String account, SessionTypeEnum sessionType) {
        InMemoryIM.clearHistory(account, sessionType);
    }

    public RecentContact queryRecentContact(String contactId, SessionTypeEnum sessionType) {
        return InMemoryIM.queryRecent(contactId, sessionType);
    }

    public List<RecentContact> queryRecentContactsBlock() {
        return InMemoryIM.queryRecents();
    }

    public RecentContact createEmptyRecentContact(String contactId, SessionTypeEnum sessionType, long tag, long time, boolean saveToDB) {
        return InMemoryIM.createEmptyRecent(contactId, sessionType, tag, time, saveToDB);
    }

    public void updateRecentAndNotify(RecentContact recent) {
        InMemoryIM.updateRecent(recent);
    }

    public void clearUnreadCount(String account, SessionTypeEnum sessionType) {
        InMemoryIM.clearUnread(account, sessionType);
    }

    public void deleteRecentContact(RecentContact recent) {
        if (recent != null) {
            InMemoryIM.deleteRecent(recent.getContactId(), recent.getSessionType());
        }
    }

    public void deleteRecentContact2(String contactId, SessionTypeEnum sessionType) {
        InMemoryIM.deleteRecent(contactId, sessionType);
    }
}

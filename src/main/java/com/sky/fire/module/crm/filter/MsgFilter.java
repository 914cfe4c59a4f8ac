/*
 * Hooks into the NIM SDK's incoming-message and recent-contact observers to hide some messages
 * from chat and keep local records of team posts and informs. startFilter must run first, because
 * it stores the context that every model lookup here uses and registers both observers. Incoming
 * notifications, and messages whose force-push list excludes the current user, are pulled from the
 * received list and parked in delete. The recent-contact observer then hides contacts whose latest
 * message was parked, deletes those messages, and on its next call hides the sessions left empty.
 * Team post and inform messages stay visible, but each updates its stored TeamMessage and replaces
 * the previous chat message tied to it.
 */
package com.sky.fire.module.crm.filter;

import android.content.Context;
import android.text.TextUtils;

import com.common.lib.util.log.LogUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MemberPushOption;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.orange.uikit.business.session.extension.attachment.TeamInformAttachment;
import com.orange.uikit.business.session.extension.attachment.TeamPostAttachment;
import com.sky.fire.bean.Group;
import com.sky.fire.bean.TeamMessage;
import com.sky.fire.global.Global;
import com.sky.fire.model.TeamModel;
import com.sky.fire.model.TeamMsgModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MsgFilter {
    /**
     * Set by startFilter and passed to every TeamMsgModel and TeamModel call; null until then.
     */
    private static Context mContext;
    /**
     * Notification messages whose session has no stored team record, keyed by uuid; a recent
     * contact whose latest message is among them is deleted from the SDK's recent list.
     */
    private static Map<String, IMMessage> delNotificationRecent = new HashMap<>();
    private static Map<String, IMMessage> delete = new HashMap<>();//收集要删除的消息
    private static Map<String, IMMessage> emptyCheck = new HashMap<>(); //被删除消息所在的会话，下次回调时用于过滤空会话
    /**
     * Removes each message that either check flags from the received list and parks it in delete
     * by uuid. shouldFilterNotification runs first, so a notification never reaches shouldFilter's
     * team-record updates.
     */
    private static Observer<List<IMMessage>> messageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            if (messages != null) {
                LogUtils.e(messages);
                for (Iterator<IMMessage> it = messages.iterator(); it.hasNext(); ) {
                    IMMessage message = it.next();
                    if (shouldFilterNotification(message) || MsgFilter.shouldFilter(message)) {
                        delete.put(message.getUuid(), message);
                        it.remove();
                    }
                }
            }
        }
    };

    /**
     * Flags every message carrying a NotificationAttachment, whatever its type, and also records
     * it in delNotificationRecent when no local team record matches its session id. An exception
     * in the lookup, such as a null record, makes it return false, so the message is kept.
     */
    private static boolean shouldFilterNotification(IMMessage message) {
        try {
            if (message != null && message.getAttachment() instanceof NotificationAttachment) {
                LogUtils.e(((NotificationAttachment) message.getAttachment()).getType());
                LogUtils.e(message.getSessionId());
                TeamMessage localTeamMessage = TeamMsgModel.getInstance().getLocalMsgFormTeamId(mContext, message.getSessionId());
                LogUtils.e(localTeamMessage.toString());
                if (TextUtils.isEmpty(localTeamMessage.teamId)) {
                    delNotificationRecent.put(message.getUuid(), message);
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    /**
     * Returns true only to hide a message the current user isn't meant to see; otherwise it
     * updates local team records as a side effect and returns false, so team posts and informs
     * stay in the chat.
     */
    private static boolean shouldFilter(IMMessage message) {
        List<String> pushList;
        boolean isShow = false;
        try {
            MemberPushOption option = message.getMemberPushOption();
            pushList = option == null ? null : option.getForcePushList();
            LogUtils.e("pushList" + pushList);
            LogUtils.e("当前登陆者accid" + Global.accid);
            if (option != null && pushList != null) {
                for (String string : pushList) {
                    if (string.equals(Global.accid)) {
                        isShow = true;
                        break;
                    }

                }
            }
            // isShow ends true when pushList is null (including no push option), empty, or
            // contains Global.accid. Example: list [a, b] with accid b is shown; with accid c the
            // message is hidden; an empty list shows it to everyone.
            if (pushList != null) {
                if (pushList.size() == 0) {
                    isShow = true;
                }
            } else {
                isShow = true;
            }
            //不在强推列表中的消息直接过滤
            if (!isShow) {
                return true;
            }
            LogUtils.e("notify" + isShow);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A post with no stored record (empty postId) is filled from the attachment; either way
        // its unread count goes up by one before it is saved with the new message uuid.
        if (message != null && message.getAttachment() instanceof TeamPostAttachment) {
            TeamPostAttachment postAttachment = (TeamPostAttachment) message.getAttachment();
            TeamMessage localTeamMessage = TeamMsgModel.getInstance().getLocalMsg(mContext, postAttachment.getId());
            LogUtils.e(localTeamMessage.toString());
            if (TextUtils.isEmpty(localTeamMessage.postId)) {
                localTeamMessage.postId = postAttachment.getId();
                localTeamMessage.teamId = message.getSessionId();
                localTeamMessage.groupId = postAttachment.getGroupId();
                localTeamMessage.time = message.getTime() + "";
                localTeamMessage.imgUrl = postAttachment.getImgUrl();
                localTeamMessage.content = postAttachment.getContent();
                localTeamMessage.userIds = postAttachment.getUserIds();
            }
            localTeamMessage.unreadcount++;
            if (isShow) {
                updataLocalPostMsg(localTeamMessage, message.getUuid(), true);
            }
        } else if (message != null && message.getAttachment() instanceof TeamInformAttachment) {
            TeamInformAttachment informAttachment = (TeamInformAttachment) message.getAttachment();
            TeamMessage localTeamMessage = TeamMsgModel.getInstance().getLocalMsgForMsgId(mContext, informAttachment.getMsgId());
            // readCount only grows: stored 3 and attachment 5 gives 5, but stored 5 and attachment
            // 2 keeps 5.
            if (informAttachment.getReadCount() > localTeamMessage.readCount) {
                localTeamMessage.readCount = informAttachment.getReadCount();
            }
            if (TextUtils.isEmpty(localTeamMessage.msgId)) {
                localTeamMessage.msgId = informAttachment.getMsgId();
                localTeamMessage.groupId = informAttachment.getGroupId();
                localTeamMessage.askCount = informAttachment.getAskCount();
                localTeamMessage.content = informAttachment.getContent();
                localTeamMessage.teamId = message.getSessionId();
            }
            localTeamMessage.unreadcount++;
            if (isShow) {
                updataLocalPostMsg(localTeamMessage, message.getUuid(), false);
            }

        }

        return false;
    }


    /**
     * Makes msgUUid the chat message that stands for this team record. The record's earlier
     * message, if any, is fetched with a blocking query, posted on EventBus so the UI can drop it,
     * and deleted from chat history, so each record keeps only its latest message. A missing group
     * for the team is inserted, then the record is saved through the post or inform update chosen
     * by isPostMsg.
     */
    public static void updataLocalPostMsg(TeamMessage msg, String msgUUid, boolean isPostMsg) {

        List<String> mUuids = new ArrayList<>(1);
        if (!TextUtils.isEmpty(msg.msgUuid)) {
            LogUtils.e("需要删除的msgUuid" + msg.msgUuid);
            mUuids.add(msg.msgUuid);
            List<IMMessage> messages = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(mUuids);
            if (messages != null && messages.size() > 0) {
                IMMessage message = messages.get(0);
                LogUtils.e("找到需要删除的消息:" + message.getUuid());
                EventBus.getDefault().post(message);//告知UI进行删除
                NIMClient.getService(MsgService.class).deleteChattingHistory(message);
            }
        }
        Group group = TeamModel.getInstance().getGroup(mContext, msg.teamId);

        // An empty id means no group is stored for this team, so one is created linking the team
        // id to the record's group id.
        if (TextUtils.isEmpty(group.id)) {
            group.yunGroupId = msg.teamId;
            group.id = msg.groupId;
            TeamModel.getInstance().insertGroup(mContext, group);
        }

        // Overwritten only after the old uuid was used above to find and delete the previous
        // message.
        msg.msgUuid = msgUUid;

        if (isPostMsg) {
            TeamMsgModel.getInstance().updateOrInsertTeamMessage(mContext, msg);
        } else {
            TeamMsgModel.getInstance().updateOrInsertTeamMessageForInform(mContext, msg);
        }


    }

    /**
     * Works in two passes across calls. While delete has entries, contacts whose latest message is
     * parked there are removed from the list; the tail then moves each parked message's session
     * into emptyCheck, deletes the message and clears delete. On the next call, with delete empty,
     * contacts in those sessions whose latest message id is empty are removed, and emptyCheck is
     * cleared.
     */
    private static Observer<List<RecentContact>> recentContactObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> recentContacts) {
            if (recentContacts != null) {
                for (Iterator<RecentContact> it = recentContacts.iterator(); it.hasNext(); ) {
                    RecentContact contact = it.next();

                    if (delete.containsKey(contact.getRecentMessageId())) {
                        it.remove();
                    } else if (delete.isEmpty() && emptyCheck.containsKey(contact.getContactId()) &&
                            contact.getRecentMessageId().isEmpty()) {
                        it.remove();
                    }

                    // Separate from the removals above: the contact is deleted from the SDK's
                    // recent list, not just hidden from this callback.
                    if (delNotificationRecent.containsKey(contact.getRecentMessageId())) {
                        NIMClient.getService(MsgService.class).deleteRecentContact(contact);
                    }
                }
            }

            // Because of the else, a call that clears emptyCheck leaves any newly parked messages
            // in delete for a later call.
            if (!emptyCheck.isEmpty()) {
                emptyCheck.clear();
            } else if (!delete.isEmpty()) {
                for (String uuid : delete.keySet()) {
                    emptyCheck.put(delete.get(uuid).getSessionId(), delete.get(uuid));
                    NIMClient.getService(MsgService.class).deleteChattingHistory(delete.get(uuid));
                }
                delete.clear();
            }
        }
    };

    /**
     * Call once before messages arrive; the true flag registers both observers rather than
     * unregistering them.
     */
    public static void startFilter(Context context) {
        mContext = context;
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(messageObserver, true);
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentContactObserver, true);
    }
}

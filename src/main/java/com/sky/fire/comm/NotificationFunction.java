/*
 * Posts one Android notification per chat session for incoming IM messages. showNotification first
 * decides whether to notify, then builds three pieces: a title from getTitle (the session name
 * plus an unread count in parentheses), the text from getContent, and an intent for MainActivity
 * that carries the message and title. The session id's hashCode serves as both the notification id
 * and the PendingIntent request code, so a newer message in a session replaces that session's
 * earlier notification. One shared instance keeps the Context it was first built with, and each
 * call overwrites its title, intent and unread fields.
 */
package com.sky.fire.comm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.common.lib.util.log.LogUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.model.Team;
import com.orange.uikit.business.session.extension.attachment.GroupAttachment;
import com.orange.uikit.impl.cache.TeamDataCache;
import com.sky.fire.MainActivity;
import com.sky.fire.R;
import com.sky.fire.bean.ContactBean;
import com.sky.fire.model.ContactModel;
import com.sky.fire.model.TeamMsgModel;

public class NotificationFunction {

    /**
     * Fetched in the constructor, and fetched again by showNotification if it is still null.
     */
    NotificationManager   notificationManager   = null;
    private NotificationFunction(Context mContext){
        this.mContext =  mContext;
        notificationManager = (NotificationManager)  mContext.getSystemService(
                Context.NOTIFICATION_SERVICE);
    }

    private static   NotificationFunction   instant;

    /**
     * Lazy singleton: only the Context passed on the first call is kept, and each later call
     * returns that same instance and ignores its argument.
     */
    public static NotificationFunction getInstatant(Context mConetxt) {
        if (instant == null) {
            instant = new NotificationFunction(mConetxt);
        }
        return instant;
    }
     Intent intent;
    private String title;
    private String unread;
    private Context mContext;
    public void showNotification(IMMessage messages) {
        // Team messages always pass this check. For one-to-one messages the sender's notify
        // setting in FriendService decides.
        boolean needNotify = true;
        if (messages.getSessionType() == SessionTypeEnum.Team) {
            Team team = TeamDataCache.getInstance().getTeamById(messages.getSessionId());
            if (team == null) {
                // A team missing from the cache is fetched with no callback, so this notification
                // still goes out and getTitle falls back to the team id. Later notifications can
                // use the team's name once the fetch has filled the cache.
                TeamDataCache.getInstance().fetchTeamById(messages.getSessionId(),null);
            }
        }else{
             needNotify = NIMClient.getService(FriendService.class).isNeedMessageNotify(messages.getFromAccount());
         }
        if(!needNotify){
            return ;
        }
                // Any Exception raised while building or posting is logged and swallowed, so the
                // caller never sees it. That includes the ClassCastException getContent can throw.
                try {
                    if(notificationManager == null) {
                        notificationManager = (NotificationManager) mContext.getSystemService(
                                Context.NOTIFICATION_SERVICE);
                    }
                    // Channels exist only from Android O. All messages share the one channel "baie",
                    // and setChannelId below must pass the same id.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        NotificationChannel channel = new NotificationChannel("baie", "baie", NotificationManager.IMPORTANCE_DEFAULT);
                        notificationManager.createNotificationChannel(channel);
                    }
                    title = getTitle(messages);
                    intent = getNotificationIntent(messages, title);
                    // One PendingIntent per session (request code as the notification id), so a
                    // tap opens that notification's session; FLAG_UPDATE_CURRENT gives it the
                    // latest message.
                    PendingIntent mPendingIntent = PendingIntent.getActivity(mContext, messages.getSessionId().hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext)
                            .setSmallIcon(R.mipmap.ic_notify_small)
                            .setContentTitle(title)
                            .setContentText(getContent(messages)).setContentIntent(mPendingIntent).setAutoCancel(true).setChannelId("baie");
                    // Cancelling before notify removes this session's previous notification, so
                    // the new one is posted fresh rather than silently updated.
                    notificationManager.cancel(messages.getSessionId().hashCode());
                    notificationManager.notify(messages.getSessionId().hashCode(),   mBuilder.build());
                } catch (Exception e) {
                    LogUtils.e(e.getMessage());
                }
    }

    /**
     * Builds an explicit intent for MainActivity that holds the message under the key
     * notifyContent and the computed title under the key titleName.
     */
    private   Intent getNotificationIntent(IMMessage messages, String titleName){
        Intent intents  = new Intent(mContext, MainActivity.class);
        intents.putExtra("notifyContent", messages);
        intents.putExtra("titleName", titleName);
        return intents;

    }

    /**
     * Returns the session name followed by "(n)" when there are unread messages, e.g. a team named
     * Sales with 3 unread gives "Sales(3)". The recent contact is queried for every session, but
     * only the one-to-one branch reads it.
     */
    public String getTitle(IMMessage messages){
        unread = "";
        RecentContact recent = NIMClient.getService(MsgService.class).queryRecentContact(messages.getSessionId(), messages.getSessionType());

        if (messages.getSessionType().equals(SessionTypeEnum.Team)){
           Team team =  TeamDataCache.getInstance().getTeamById(messages.getSessionId());
            // For teams the unread count comes from TeamMsgModel, not from the recent contact. A
            // team not cached yet (showNotification starts its fetch) is titled by its id.
            int unreadCount = TeamMsgModel.getInstance().getTeamUnreadCount(mContext,messages.getSessionId());
             if(unreadCount > 0){
                 unread  = "("+unreadCount+")";
             }
            String titleName  =     (team == null ? messages.getSessionId() : team.getName()) +  unread ;

            return titleName ;

        }else{
            if (recent != null && recent.getUnreadCount() > 0) {
                unread = "(" + recent.getUnreadCount() + ")";
            }
            // fromNick is expected as "name_userId", so "Alice_1024" gives "Alice" and "1024". A
            // nick with no underscore names no userId, so it is the name as it stands.
            String[] nick = messages.getFromNick().split("_");
            String name = nick[0];
            String userId = nick.length > 1 ? nick[1] : "";
            ContactBean contactBean = ContactModel.getInstance().getContactFromUserId(mContext,userId);
            // A cached contact username wins over the nick. Otherwise a nick longer than 20
            // characters is cut to its first 20 plus "...", so a 25-character name shows 20
            // characters and an ellipsis.
            if(!TextUtils.isEmpty(contactBean.username)){
                name = contactBean.username;
            }else if (name.length() > 20){
                name = name.substring(0, 20) + "...";
            }
             return name +  unread ;
        }
    }

    /**
     * Team messages are cast to GroupAttachment and show its content. One-to-one image and video
     * messages show a fixed bracketed placeholder, and every other type shows the message's own
     * content text.
     */
    public String getContent(IMMessage messages){
        if (messages.getSessionType().equals(SessionTypeEnum.Team)){
            GroupAttachment groupAttachment = (GroupAttachment) messages.getAttachment();
            return groupAttachment.getContent();
        }else{

            if(messages.getMsgType() == MsgTypeEnum.image){
                return "[图片]" ;
            }else  if(messages.getMsgType() == MsgTypeEnum.video){
                return "[视频]";
            }else{
                return messages.getContent();
            }
        }

    }



}

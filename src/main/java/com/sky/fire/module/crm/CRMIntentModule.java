/*
 * Bridges JavaScript calls into the chat layer: it logs in and out, opens chat sessions and the
 * contacts screen, changes notification and pin settings, deletes sessions and returns the
 * recent-contact list as JSON. State is shared through static Global fields and the
 * "baie-tk"/"baie-uid" preference entries. CRMLogin stores these entries and CRMLogout removes
 * them. startSession and startConstans read them back, so those two calls do nothing until a login
 * has stored both values. Some failures are reported to JS as numeric codes on the
 * "CRMEventAndroid" device event.
 */
package com.sky.fire.module.crm;

import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.common.lib.util.GsonUtil;
import com.common.lib.util.SpUtils;
import com.common.lib.util.log.LogUtils;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.orange.uikit.business.session.EventRN;
import com.orange.uikit.impl.cache.TeamDataCache;
import com.sky.fire.bean.ChatRecentContact;
import com.sky.fire.bean.EventMain;
import com.sky.fire.bean.Group;
import com.sky.fire.global.Global;
import com.sky.fire.model.TeamModel;
import com.sky.fire.model.TeamMsgModel;
import com.sky.fire.module.crm.contact.list.ContactsActivity;
import com.sky.fire.module.crm.team.TeamActivity;
import com.sky.fire.utils.ServerOperatorUtil;
import com.sky.fire.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CRMIntentModule extends ReactContextBaseJavaModule {

    public CRMIntentModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * Set by CRMLogin once a new user id is accepted and cleared by CRMLogout. Together with
     * Global.USERID it makes a repeat login for the same uid skip reinitialisation.
     */
    private boolean isInit = false;

    /**
     * 登录接口
     * @param server
     * @param tk
     * @param uid
     */
    @ReactMethod
    public void CRMLogin(String server, String tk, String uid) {
        // An empty token or uid emits code 90102 to JS and leaves Global and the stored
        // credentials unchanged.
        if(TextUtils.isEmpty(tk)||TextUtils.isEmpty(uid)){
            Global.reactApplicationContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter
                    .class).emit("CRMEventAndroid",90102);
            return;
        }
        // The token is updated before the same-account check, so a repeat login for the same uid
        // still refreshes Global.TOKEN, but not the persisted "baie-tk" value.
        Global.TOKEN = tk;
        //已初始化且账号相同时，不重新初始化和转单
        if((isInit && !TextUtils.isEmpty(Global.USERID) && uid.equals(Global.USERID))){
            return;
        }
        Global.USERID = uid;
        isInit = true;
        // These entries are what startSession and startConstans read back before they will open
        // any screen.
        SpUtils.setParam("baie-tk",tk);
        SpUtils.setParam("baie-uid",uid);
        //初始化provider
        ServerOperatorUtil.swith(server);
        //更新会话定制
        SessionHelper.reSetSessionCustomization();
        //转单
        CrmUtil.getInstance().transfer();
    }

    /**
     * 退出登录
     */
    @ReactMethod
    public void CRMLogout() {
        LogUtils.e("CRMLogout");
        // Clearing the flag makes the next CRMLogin run the full setup again, even for the same
        // uid.
        isInit = false;
        ContextWrapper activity = getCurrentActivity();
        if(activity==null){
            activity = getReactApplicationContext();
        }
        Global.TOKEN = "";
        Global.USERID = "";
        Global.contactTitle = "";
        Global.contactId = "";
        SpUtils.remove("baie-tk");
        SpUtils.remove("baie-uid");
        try{
            // Code 277 is delivered to EventBus subscribers; an exception here is printed instead
            // of reaching the bridge call.
            EventBus.getDefault().post(new EventMain(277));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 启动会话
     * @param account 会话对象 当前只支持P2P、Team类型会话
     * @param sessionType 聊天类型，只支持SessionTypeEnum.P2P、SessionTypeEnum.Team的值
     * @param contactDisplayName 联系人昵称
     */
    @ReactMethod
    public void startSession(String account,int sessionType,String contactDisplayName){
        // Credentials come from preferences, not from Global, so after CRMLogout this call only
        // logs and returns.
        Global.USERID = (String) SpUtils.getParam("baie-uid","");//userId
        Global.TOKEN = (String) SpUtils.getParam("baie-tk","");//token
        if(TextUtils.isEmpty(Global.USERID)||TextUtils.isEmpty(Global.TOKEN)||TextUtils.isEmpty(account)){
            LogUtils.e("account"+account);
            LogUtils.e("TOKEN"+Global.TOKEN);
            LogUtils.e("USERID"+Global.USERID);
            return;
        }
        // When the kicked flag is set, the user gets a toast and JS gets code 90103, and no
        // session is opened.
        if(Global.kicked){
            ToastUtil.show("账号在其他移动端使用，请重新登陆");
            Global.reactApplicationContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter
                    .class).emit("CRMEventAndroid",90103);
            return;
        }
        // The contact title and id are recorded for both session types, even if the team branch
        // later opens nothing.
        Global.contactTitle = contactDisplayName;
        Global.contactId = account;
        // sessionType is matched against the SDK enum values; any other value records the contact
        // fields but opens nothing.
        if(SessionTypeEnum.P2P.getValue() == sessionType){
            SessionHelper.startP2PSession(getCurrentActivity(), account,contactDisplayName);
            RecentContact contact = NIMClient.getService(MsgService.class).queryRecentContact(account, SessionTypeEnum.P2P);
            // Only an existing recent contact with unread messages triggers EventRN 90201, posted
            // 1000 ms later through a Handler on the current thread's Looper.
            if(contact!=null&&contact.getUnreadCount()>0){
                LogUtils.e("进来了");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //延迟发送通知
                        EventBus.getDefault().post(new EventRN(90201));
                    }
                },1000);
            }
        }else if(SessionTypeEnum.Team.getValue() == sessionType){
            Group group = TeamModel.getInstance().getGroup(getCurrentActivity(),account);
            // If the group lacks either its IM team id or its internal id, nothing is opened and
            // nothing is reported to JS.
            if(TextUtils.isEmpty(group.yunGroupId) || TextUtils.isEmpty(group.id)){
            }else{
                Intent intent =new Intent(getCurrentActivity(), TeamActivity.class);
                // TeamActivity gets the internal group id as "baieGroupId" and the IM team id as
                // "teamId".
                intent.putExtra("baieGroupId", group.id);
                intent.putExtra("teamId", group.yunGroupId);
                getCurrentActivity().startActivity(intent);
            }
        }
    }

    /**
     * 启动通迅录
     * @param userName
     * @param avatar
     * @param fromOldVersion
     */
    @ReactMethod
    public void startConstans(String userName,String avatar,boolean fromOldVersion){
        // These Globals are assigned before the credential check, so they change even when the
        // call returns early.
        Global.fromOldVersion = fromOldVersion;
        Global.USERID = (String) SpUtils.getParam("baie-uid","");//userId
        Global.TOKEN = (String) SpUtils.getParam("baie-tk","");//token
        Global.userName = userName;
        Global.avatar = avatar;
        if(TextUtils.isEmpty(Global.USERID)||TextUtils.isEmpty(Global.TOKEN)){
            return;
        }
        Intent intent = new Intent(getCurrentActivity(), ContactsActivity.class);
        getCurrentActivity().startActivity(intent);
    }

    /**
     * 设置会话通知等级,FriendService,TeamService
     * @param account 会话标识
     * @param notify true:启用会话消息通知
     */
    @ReactMethod
    public void setMessageNotify(String account,int sessionType,boolean notify){
        // A sessionType of 0 means a one-to-one chat; every other value is treated as a team.
        if(sessionType == 0){//单聊
            NIMClient.getService(FriendService.class).setMessageNotify(account, notify);
        }else{
            //true--接收群成员消息推送   false-不接收群成员消息推送
            TeamMessageNotifyTypeEnum notifyType = TeamMessageNotifyTypeEnum.All;
            if(!notify){
                // Turning notifications off maps to Mute; turning them on maps to All.
                notifyType = TeamMessageNotifyTypeEnum.Mute;//不接收群消息通知
            }
            //设置群消息提醒
            NIMClient.getService(TeamService.class).muteTeam(account, notifyType);
            // Refreshes the team in TeamDataCache after the change; a null callback means the
            // result is not used here.
            TeamDataCache.getInstance().fetchTeamById(account, null);
        }
    }

    /**
     * 置顶消息
     * @param account
     * @param flag
     */
    @ReactMethod
    public void messageSetTop(String account,int sessionType,boolean flag){
        //置顶
        RecentContact contact = NIMClient.getService(MsgService.class).queryRecentContact(account, sessionType == 0 ? SessionTypeEnum.P2P: SessionTypeEnum.Team);
        if (contact == null)  return;
        if(flag){
            // Bit 0 of the tag marks a pinned session, and the other bits are kept. Example: tag 6
            // (110b) | 1 gives 7; 7 & ~1 gives back 6.
            contact.setTag(contact.getTag() | 1L);
        }else{
            contact.setTag(contact.getTag() & ~1L);
        }
        // Saves the changed tag and notifies recent-contact observers, so lists refresh with the
        // new pin state.
        NIMClient.getService(MsgService.class).updateRecentAndNotify(contact);
    }

    /**
     * 删除会话
     * @param account
     */
    @ReactMethod
    public void delChatting(String account,int sessionType,Callback callback){
        RecentContact contact = NIMClient.getService(MsgService.class).queryRecentContact(account, sessionType == 0 ? SessionTypeEnum.P2P: SessionTypeEnum.Team);
        // The callback is invoked with no arguments on both paths, so JS cannot tell a missing
        // contact from a deleted one.
        if (contact == null) {
            callback.invoke();
            return;
        }
        NIMClient.getService(MsgService.class).deleteRecentContact(contact);
        // Removes both the recent-contact entry and the stored message history for that contact.
        NIMClient.getService(MsgService.class).clearChattingHistory(contact.getContactId(), contact.getSessionType());
        // Only a value of exactly 1 clears the TeamMsgModel records, although every non-zero value
        // was looked up as a team.
        if(sessionType == 1){
            ContextWrapper activity = getCurrentActivity();
            if(activity==null){
                activity = getReactApplicationContext();
            }
            TeamMsgModel.getInstance().delTeamMsg(activity,contact.getContactId());
        }
        callback.invoke();
    }

    /**
     * 获取最近会话列表
     */
    @ReactMethod
    public void getRecentContact(Callback callback){
        // The current activity is used as context when one exists; otherwise the application
        // context is used.
        ContextWrapper activity = getCurrentActivity();
        if(activity==null){
            activity = getReactApplicationContext();
        }
        //同步获取最近会话列表
        List<RecentContact> recents = NIMClient.getService(MsgService.class).queryRecentContactsBlock();
        if(recents==null){
            recents = new ArrayList<>();
        }
        List<ChatRecentContact> contactList = new ArrayList<>();
        for (RecentContact recent : recents) {
            ChatRecentContact chatRecentContact = new ChatRecentContact();
            chatRecentContact.contactId = recent.getContactId();
            // Unread count, preview text, notify state, names and avatar are all resolved per
            // contact through CrmUtil using the chosen context.
            chatRecentContact.unreadCount = CrmUtil.getInstance().getUnreadCount(chatRecentContact.contactId,recent,activity);
            chatRecentContact.content = CrmUtil.getInstance().getContent(recent);
            chatRecentContact.sessionType = recent.getSessionType().getValue();
            // The raw tag is passed through, so JS reads the pinned state from bit 0 as set by
            // messageSetTop.
            chatRecentContact.tag = recent.getTag();
            chatRecentContact.time = recent.getTime();
            //通知状态
            chatRecentContact.notify = CrmUtil.getInstance().checkContactNotify(chatRecentContact.contactId,recent.getSessionType());
            chatRecentContact.nickName = CrmUtil.getInstance().getNickName(activity,recent);
            chatRecentContact.avatar = CrmUtil.getInstance().getAvatar(activity,recent);
            chatRecentContact.fromNick =  CrmUtil.getInstance().getFromNick(activity,recent);
            contactList.add(chatRecentContact);
        }
        // JS receives a JSON string, not a native array, and has to parse it.
        callback.invoke(GsonUtil.getInstance().ObjToJson(contactList));
    }


    @Override
    public String getName() {
        // JavaScript looks up this module under this name.
        return "CRMIntentModule";
    }
}

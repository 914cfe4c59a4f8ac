/*
 * Logs the current user into the NIM instant-messaging SDK through NimUIKit and retries failed
 * logins with Fibonacci-spaced delays. It also fetches the user's CRM identity and turns recent
 * contacts into the preview text, unread count, nickname and avatar shown in a conversation list.
 * transfer() is the entry point: it resets the retry counter, finds credentials in SpUtils or on
 * the server, logs in, and then requests the identity. Lookups that miss the local caches start a
 * background fetch and return a fallback right away. When the data arrives, an EventRN(90201) is
 * posted on EventBus so the list can re-render. Login outcomes reach React Native as
 * "CRMEventAndroid" events when Global.reactApplicationContext is set.
 */
package com.sky.fire.module.crm;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.common.lib.util.GsonUtil;
import com.common.lib.util.SpUtils;
import com.common.lib.util.log.LogUtils;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.orange.uikit.api.NimUIKit;
import com.orange.uikit.api.model.SimpleCallback;
import com.orange.uikit.business.session.EventRN;
import com.orange.uikit.business.session.extension.attachment.BusinessAttachment;
import com.orange.uikit.business.session.extension.attachment.DisplayCardAttachment;
import com.orange.uikit.business.session.extension.attachment.GroupAttachment;
import com.orange.uikit.business.session.extension.attachment.ObjectNoticeAttachment;
import com.orange.uikit.business.session.extension.attachment.ObjectReceiptAttachment;
import com.orange.uikit.business.session.extension.attachment.StockoutAttachment;
import com.orange.uikit.business.session.extension.attachment.SysAttachment;
import com.orange.uikit.business.session.extension.attachment.TeamPostAttachment;
import com.orange.uikit.impl.cache.NimUserInfoCache;
import com.orange.uikit.impl.cache.TeamDataCache;
import com.sky.fire.R;
import com.sky.fire.bean.ContactBean;
import com.sky.fire.bean.UserBean;
import com.sky.fire.constant.IdentityTypeEnum;
import com.sky.fire.constant.UrlInfo;
import com.sky.fire.global.Global;
import com.sky.fire.jni.JNI;
import com.sky.fire.model.ContactModel;
import com.sky.fire.model.TeamMsgModel;
import com.sky.fire.network.OkHttpUtils;
import com.sky.fire.network.builder.GetBuilder;
import com.sky.fire.network.callback.Callback;
import com.sky.fire.utils.CryptoDesUtils;
import com.sky.fire.utils.DataUtil;
import com.sky.fire.utils.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class CrmUtil {
    /**
     * Eager singleton; the private constructor leaves getInstance() as the only way to reach it.
     */
    private static CrmUtil instance = new CrmUtil();

    public static CrmUtil getInstance() {
        return instance;
    }

    /**
     * Retry counter for login backoff, read by sendAgainLogin(). Only transfer() creates it, so
     * transfer() must run before any login can fail and schedule a retry.
     */
    private static AtomicInteger againCount;

    /**
     * The no-argument Handler binds to the Looper of the thread that first loads this class, and
     * delayed retries run on that thread. Message 10101 re-runs doLogin with the credentials
     * stored under the token-suffixed keys.
     */
    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                //登录云信
                case 10101:
                    // The keys include Global.TOKEN, so each session token reads its own saved
                    // accid and IM token.
                    String accid = (String) SpUtils.getParam("im_accid" + Global.TOKEN, "");
                    String imtoken = (String) SpUtils.getParam("im_token" + Global.TOKEN, "");
                    doLogin(accid, imtoken);
                    break;
            }
        }
    };
    
    private CrmUtil() {
    }

    /**
     * Starts the IM session for the current Global.TOKEN and also fetches the user's identity;
     * both requests run without waiting for each other.
     */
    public void transfer(){
        String imtoken = (String) SpUtils.getParam("im_token" + Global.TOKEN, "");
        String accid = (String) SpUtils.getParam("im_accid" + Global.TOKEN, "");
        // Resetting to 1 makes the first retry after this call wait fibonacci(1) = 1 second,
        // whatever earlier sessions reached.
        againCount = new AtomicInteger(1);
        // With no saved accid, getAccid() fetches credentials from the server and logs in with
        // them. Otherwise the saved pair is used directly.
        if (TextUtils.isEmpty(accid)){
            getAccid();
        }else {
            doLogin(accid, imtoken);
        }
        getIdentity();

    }

    /**
     * Requests the NIM account and token for Global.TOKEN from the CRM server.
     * parseNetworkResponse deserializes the body into a ContactBean, which onResponse then
     * receives.
     */
    public void getAccid(){
        GetBuilder getBuilder = OkHttpUtils.get();
        getBuilder.url(UrlInfo.ROOT_URL + "/p/crm/yun_xin_user/get");
        getBuilder.addParams("token", Global.TOKEN);
        getBuilder.build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                String s = response.body().string();
                ContactBean contactBean = GsonUtil.getInstance().jsonToObj(s, ContactBean.class);
                return contactBean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.e(e.getMessage());
            }

            @Override
            public void onResponse(Object response, int id) {
                ContactBean contactBean = (ContactBean)response;
                // Only a lowercase "success" message leads to a login. The credentials are saved
                // under the token-suffixed keys so the next transfer() can skip this request. Any
                // other message is ignored without a retry.
                if (contactBean.message.equals("success")){
                    doLogin(contactBean.accid, contactBean.token);
                    SpUtils.setParam("im_accid" + Global.TOKEN, contactBean.accid);
                    SpUtils.setParam("im_token" + Global.TOKEN, contactBean.token);
                }
            }
        });
    }

    /**
     * 获取当前用户的身份
     */
    public void getIdentity(){
        // The whole mapping to IdentityTypeEnum happens in parseNetworkResponse, so onResponse
        // only assigns the result to Global.userIdentity.
        GetBuilder getBuilder = OkHttpUtils.get();
        getBuilder.url(UrlInfo.ROOT_URL + "/p/crm/user/get_identity");
        getBuilder.addParams("token", Global.TOKEN);
        getBuilder.build().execute(new Callback() {

            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                String s = response.body().string();
                // The identity endpoint is compared against uppercase "SUCCESS", unlike the
                // lowercase check in getAccid.
                JSONObject object = JSON.parseObject(s);
                try{
                    if(object.get("message").equals("SUCCESS")){
                        // ifSeller false means MEMBER without reading the role. When the flag is
                        // true, the role in the record data decides between COMMISSAR and SELLER.
                        if (!object.getBoolean("ifSeller")){
                            return IdentityTypeEnum.MEMBER;
                        }
                        // DataUtil.formRecordGetData extracts the record portion of the body,
                        // which Gson then maps to UserBean. COMMISSAR is chosen only when the role
                        // equals the enum's value exactly.
                        UserBean userBean = GsonUtil.getInstance().jsonToObj(DataUtil.formRecordGetData(s), UserBean.class);
                        if (IdentityTypeEnum.COMMISSAR.getValue().equals(userBean.role)){
                            return IdentityTypeEnum.COMMISSAR;
                        }else {
                            return IdentityTypeEnum.SELLER;
                        }
                    }else {
                        return IdentityTypeEnum.MEMBER;
                    }

                }catch (Exception e){
                    e.printStackTrace();
                    // Any failure while reading the fields, such as a missing ifSeller key, falls
                    // back to SELLER rather than MEMBER.
                    return IdentityTypeEnum.SELLER;
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.e(e.getMessage());
            }

            @Override
            public void onResponse(Object response, int id) {
                // Global.userIdentity keeps its previous value if the request fails, because
                // onError only logs.
                Global.userIdentity = (IdentityTypeEnum) response;
            }
        });
    }

    /**
     * 登陆
     */
    public void doLogin(final String account, final String token) {
        // NimUIKit.login reports asynchronously through the callback below. Success stores the
        // pair under the plain keys, sets Global.accid and notifies React Native with 90101.
        LoginInfo info = new LoginInfo(account, token);
        RequestCallback<LoginInfo> callback =
                new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo param) {
                        SpUtils.setParam("im_accid", account);
                        SpUtils.setParam("im_token", token);
                        Global.accid = account;
                        sendLoginSuccessEvent();
                        LogUtils.e("云信登陆成功" + Global.accid);
                    }

                    @Override
                    public void onFailed(int code) {
                        LogUtils.e("云信登陆失败code=" + code);
                        // A failure code and an exception are handled the same way: schedule a
                        // delayed retry, then emit 90102 to React Native if a React context
                        // exists. Each failed retry schedules the next one, so the loop continues
                        // until a login succeeds.
                        sendAgainLogin();
                        ReactContext reactContext = Global.reactApplicationContext;
                        if(reactContext != null){
                            reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                                    .emit("CRMEventAndroid",90102);
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                        LogUtils.e(exception.getMessage());
                        sendAgainLogin();
                        ReactContext reactContext = Global.reactApplicationContext;
                        if(reactContext != null){
                            reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                                    .emit("CRMEventAndroid",90102);
                        }
                    }
                };
        NimUIKit.login(info, callback);
    }

    /**
     * 发起定时登录，使用斐波那契数列计算重试延时
     */
    public void sendAgainLogin() {
        // The delay is read before the increment. Successive failures therefore wait 1, 1, 2, 3,
        // 5, 8 seconds as againCount goes 1, 2, 3, 4, 5, 6.
        mHandler.sendMessageDelayed(mHandler.obtainMessage(10101),
                fibonacci(againCount.get()) * 1000);
        againCount.incrementAndGet();
    }

    /**
     * Plain recursion with fib(1) = fib(2) = 1, for example fib(5) = fib(4) + fib(3) = 3 + 2 = 5.
     * The call count grows exponentially with n, and n below 1 never reaches a base case.
     */
    public long fibonacci(long n) {
        if (n == 1) {
            return 1L;
        }
        if (n == 2) {
            return 1L;
        }
        return fibonacci(n-1) + fibonacci(n-2);
    }

    /**
     * 发送登陆成功通知
     */
    public void sendLoginSuccessEvent(){
        // Nothing is emitted when the React Native context is not yet available, and the event is
        // not queued for later.
        ReactContext reactContext = Global.reactApplicationContext;
        if(reactContext != null){
            reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("CRMEventAndroid",90101);
        }
    }

    /**
     * 获取最新消息
     */
    public String getContent(RecentContact recent){


        // Only Team and P2P sessions get specific previews; every other session type ends at the
        // "[未知]" fallback below.
        if (SessionTypeEnum.Team == recent.getSessionType()){
            //群聊功能
            if(recent.getAttachment() == null){
                return recent.getContent();
            }

            MsgAttachment msgAttachment = recent.getAttachment();
            // The recent-contact attachment only marks a group message. The full message is loaded
            // by its uuid with a blocking local query, and its own attachment supplies the text.
            if(msgAttachment instanceof GroupAttachment){
                String recentMessageId = recent.getRecentMessageId();
                List<String> uuids = new ArrayList<>(1);
                uuids.add(recentMessageId);
                // An empty result, for example when the message is not stored locally, gives an
                // empty preview.
                List<IMMessage> messages = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(uuids);
                if(messages != null && !messages.isEmpty()){
                    IMMessage imMessage = messages.get(0);
                    // The cast assumes the stored message's attachment is a GroupAttachment. A
                    // TeamPostAttachment with a non-empty image URL gets the image label prefixed
                    // to its content.
                    GroupAttachment groupAttachment = (GroupAttachment) imMessage.getAttachment();
                    if (imMessage.getAttachment() instanceof TeamPostAttachment){
                        if (!TextUtils.isEmpty(((TeamPostAttachment) imMessage.getAttachment()).getImgUrl())){
                            return "[图片]" + groupAttachment.getContent();
                        }else{
                            return groupAttachment.getContent();
                        }
                    }
                    return groupAttachment.getContent();
                }else {
                    return "";
                }
            }else {
                // Team notification attachments such as membership changes show no preview. Other
                // non-group team attachments fall through to "[未知]".
                if (msgAttachment instanceof NotificationAttachment){
                    return "";
                }
            }
        }else if(SessionTypeEnum.P2P == recent.getSessionType()){
            //单聊功能
            if(recent.getMsgType() == MsgTypeEnum.text) {
                //文本消息
                return recent.getContent();
            }

            if(recent.getMsgType() == MsgTypeEnum.image) {
                //图片消息
                return "[图片]";
            }

            if(recent.getMsgType() == MsgTypeEnum.video) {
                //视频消息
                return "[视频]";
            }

            // Text, image and video are decided by message type before the attachment is checked.
            // An unlisted type with no attachment shows "[未知]".
            if(recent.getAttachment() == null){
                return "[未知]";
            }

            MsgAttachment msgAttachment = recent.getAttachment();
            if(msgAttachment instanceof StockoutAttachment) {
                return "[提醒订货]";
            }

            if(msgAttachment instanceof SysAttachment){
                SysAttachment sysMessage = (SysAttachment) msgAttachment;
                return sysMessage.getContent();
            }

            if(msgAttachment instanceof BusinessAttachment) {
                return "[生意数据]";
            }

            if(msgAttachment instanceof DisplayCardAttachment) {
                DisplayCardAttachment cardAttachment = (DisplayCardAttachment) msgAttachment;
                return "[" + cardAttachment.getTitle() + "]";
            }

            if(msgAttachment instanceof ObjectNoticeAttachment) {
                return "[提醒制定目标]";
            }

            if(msgAttachment instanceof ObjectReceiptAttachment) {
                return "[确认已提交目标]";
            }

            // Custom attachments not matched above fall back to the contact's raw content string.
            return recent.getContent();
        }
        return "[未知]";
    }

    /**
     * 获取未读消息数量
     */
    public int getUnreadCount(String titleName, RecentContact recent, Context context){
        // Team counts come from TeamMsgModel, keyed by the title name rather than the team id. P2P
        // counts come straight from the SDK's RecentContact.
        if (recent.getSessionType() == SessionTypeEnum.Team){
            return TeamMsgModel.getInstance().getTeamUnreadCount(context, titleName);
        }else {
            return recent.getUnreadCount();
        }
    }

    /**
     * 群聊 最后一条消息前的 用户昵称
     */
    public String getFromNick(Context context, RecentContact recent){
        // Only team previews show a sender prefix. The sender's nick is passed to loadContactInfo,
        // which resolves "accid_userId" forms to a stored username.
        if (recent.getSessionType() == SessionTypeEnum.Team){
            if(TextUtils.isEmpty(recent.getFromNick())) {
                return "";
            }else {
                return loadContactInfo(context, recent.getFromNick());
            }
        }else {
            return "";
        }
    }

    /**
     * 获取昵称
     */
    public String getNickName(Context context, RecentContact recent){
        // For a team, the title depends on the creator's NIM name, which is expected in
        // "accid_userId" form. If the team or the creator info is not cached yet, a fetch starts
        // and a fallback is returned.
        if(recent.getSessionType() == SessionTypeEnum.Team) {
            Team team = getTeamInfo(recent.getContactId());
            if (team == null || TextUtils.isEmpty(team.getName())){
                return "";
            }

            //获取群主信息
            NimUserInfo userInfo = getUserInfo(team.getCreator());
            // A creator name without "_" cannot yield a userId, so the bare team name is shown.
            if (userInfo == null || TextUtils.isEmpty(userInfo.getName()) || !userInfo.getName().contains("_")){
                return team.getName();
            }

            // For the name "abc_123", index 1 is "123". Any further "_"-separated parts are
            // ignored.
            String id = userInfo.getName().split("_")[1];//获取userId
            String nickName = "";
            // A team created by the logged-in user gets the "我的" prefix. Otherwise the title is
            // built from the creator's resolved display name.
            if (Global.USERID.equals(id)){
                //自己创建的群
                nickName = "我的" + team.getName();
            }else {
                nickName = loadContactInfo(context, userInfo.getName());
                LogUtils.e(nickName);
                // Names longer than 20 characters are cut to 20 and "..." is appended. A
                // 25-character name becomes 23 characters before it is formatted into
                // R.string.str_team_name_of.
                if (nickName.length() > 20) {
                    String string = nickName.substring(0, 20);
                    string += "...";
                    nickName = string;
                }
                nickName = context.getResources().getString(R.string.str_team_name_of, nickName);
            }

            return nickName;

        }else {
            // P2P titles fall back to the raw contact id until the NIM user info is cached. After
            // that, loadContactInfo resolves the user's name.
            String contactId = recent.getContactId();
            NimUserInfo userInfo = getUserInfo(recent.getContactId());
            if(userInfo != null){
                contactId = loadContactInfo(context, userInfo.getName());
            }

            return contactId;
        }
    }

    /**
     * 获取头像信息
     */
    public String getAvatar(Context context, RecentContact recent){
        // The team avatar is the creator's picture. It stays empty for the user's own teams and
        // whenever the creator cannot be resolved to a userId.
        if (recent.getSessionType() == SessionTypeEnum.Team){
            Team team = getTeamInfo(recent.getContactId());
            if (team == null || TextUtils.isEmpty(team.getName())){
                return "";
            }

            //获取群主信息
            NimUserInfo userInfo = getUserInfo(team.getCreator());
            if (userInfo == null || TextUtils.isEmpty(userInfo.getName()) || !userInfo.getName().contains("_")){
                return "";
            }

            String id = userInfo.getName().split("_")[1];//获取userId
            if (Global.USERID.equals(id)){
                return "";
            }else {
                // An owner avatar carried on the last group message is preferred over the stored
                // contact, so no local lookup is needed when it is present.
                if (recent.getAttachment() instanceof GroupAttachment){
                    GroupAttachment groupAttachment = (GroupAttachment) recent.getAttachment();
                    if (!TextUtils.isEmpty(groupAttachment.getOwnerAvatar())){
                        return groupAttachment.getOwnerAvatar();
                    }
                }
                // Reaching this point requires a non-null userInfo, which was already checked
                // above. A stored contact with a null imgUrl falls through to the empty string at
                // the end.
                ContactBean contactBean = null;
                if (userInfo != null){
                    contactBean = ContactModel.getInstance().getContactFromUserId(context, id);
                }
                if (contactBean != null){
                    if (contactBean.imgUrl != null){
                        return contactBean.imgUrl;
                    }
                }
            }
        }else {
            ContactBean contactBean = null;
            NimUserInfo userInfo = getUserInfo(recent.getContactId());
            // In P2P, the userId is taken from the NIM name's second "_" part. The stored
            // contact's imgUrl is returned as it is.
            if(userInfo != null && userInfo.getName().contains("_")){
                String id = userInfo.getName().split("_")[1];
                contactBean = ContactModel.getInstance().getContactFromUserId(context, id);
            }

            if (contactBean != null){
                return contactBean.imgUrl;
            }
        }
        return "";
    }

    /**
     * 获取用户的  accid_userId 信息 返回其要显示的昵称
     */
    public String loadContactInfo(Context context,String accid_userId){
        // Empty input gives "", and input without "_" is returned unchanged as the display name.
        if (TextUtils.isEmpty(accid_userId)){
            return "";
        }
        if (!accid_userId.contains("_")){
            return accid_userId;
        }
        // Example: "abc_123" yields accid "abc" and userId "123". The stored username is
        // preferred, and "abc" is returned when no username is stored.
        String accid = accid_userId.split("_")[0];//获取accid
        String userId = accid_userId.split("_")[1];
        ContactBean contactBean = ContactModel.getInstance().getContactFromUserId(context, userId);
        // The per-user flag starts out true, so the first lookup of each contact schedules a
        // network refresh. synchLoadData sets it to false once a username has been received.
        Boolean aBoolean = (Boolean) SpUtils.getParam("crm_user_info" + Global.USERID + userId, true);
        if (aBoolean){
            //从网络加载用户信息
            singleThreadPool.submit(new Runnable() {
                @Override
                public void run() {
                    // The flag is checked again inside the task. Several lookups of the same
                    // contact can queue tasks, and the ones that run after a successful fetch skip
                    // the request.
                    Boolean aBoolean = (Boolean) SpUtils.getParam("crm_user_info" + Global.USERID + userId, true);
                    if (aBoolean) {
                        synchLoadData(context, accid_userId);
                    }
                }
            });
        }
        LogUtils.e(contactBean);
        // The return value reflects local data from before the refresh. Updated names arrive later
        // through the EventRN(90201) that synchLoadData posts.
        if (contactBean != null){
            if (contactBean.username != null){
                return contactBean.username;
            }
        }
        return accid;
    }

    /**
     * With a core size of 0, a maximum of 1 and an unbounded queue, at most one worker runs the
     * queued refreshes in submission order. The worker exits after 60 idle seconds.
     */
    ExecutorService singleThreadPool = new ThreadPoolExecutor(0,1,60L,
            TimeUnit.SECONDS,new LinkedBlockingQueue<Runnable>());


    /**
     * 同步加载数据
     */
    public synchronized void synchLoadData(Context context,String accid_userId){
        // Runs on the pool thread and blocks on the HTTP call. Being synchronized on the singleton
        // keeps it from overlapping with any other caller of this method.
        LogUtils.e("synchLoadData网络请求加载");
        String accid = accid_userId.split("_")[0];//获取accid
        String userId = accid_userId.split("_")[1];
        // The userId is sent only as a DES-encrypted parameter, using the key returned by
        // JNI.getDESKey.
        String s = CryptoDesUtils.encrypt(userId, JNI.getDESKey(context));
        try {
            GetBuilder getBuilder = OkHttpUtils.get();
            getBuilder.url(UrlInfo.ROOT_URL + "/p/crm/yun_xin_user/getSellInfo");
            getBuilder.addParams("token", Global.TOKEN);
            getBuilder.addParams("userIdEncryptStr",s);
            // execute() without a callback performs the request synchronously on this thread.
            Response response = getBuilder.build().execute();
            String string = response.body().string();
            LogUtils.e(string);
            // A missing body object or an empty username ends the call without touching the flag,
            // so the next loadContactInfo for this user tries again.
            ContactBean contactBean = GsonUtil.getInstance().jsonToObj(string, ContactBean.class);
            //网络的contactBean数据
            if (contactBean != null){
                if (!TextUtils.isEmpty(contactBean.username)){
                }else {
                    return;
                }
            }else {
                return;
            }
            LogUtils.e("crm_user_info"+userId);
            // Clearing the flag before the database write means later lookups stop fetching this
            // user even if the insert or update below does not change anything.
            SpUtils.setParam("crm_user_info" + Global.USERID + userId, false);
            ContactBean ct = ContactModel.getInstance().getContactFromUserId(context, userId);
            LogUtils.e("数据库的contactBean数据"+ct.toString());
            // An empty local userId means the contact is not stored. The server record gets the
            // accid and userId parsed from the input before it is inserted.
            if (TextUtils.isEmpty(ct.userId)){
                //为空直接插入
                contactBean.accid = accid;
                contactBean.userId = userId;
                ContactModel.getInstance().insertContact(context, contactBean);
                LogUtils.e("加载完成 发出通知1"+contactBean);
                EventBus.getDefault().post(new EventRN(90201));
            }else {
                // An existing contact is updated, and listeners notified, only when the username
                // or the avatar URL differs. An identical record posts no event.
                if (!StringUtils.compareStr(contactBean.username, ct.username) ||
                        !StringUtils.compareStr(ct.imgUrl, contactBean.imgUrl)){
                    ///不相等更新数据库
                    LogUtils.e("加载完成 发出通知2"+contactBean);
                    ContactModel.getInstance().updatePartData(context,contactBean);
                    EventBus.getDefault().post(new EventRN(90201));

                }
            }
        }catch (IOException e){
            e.printStackTrace();
        }finally {
            LogUtils.e("线程结束" + accid_userId);
        }
    }

    /**
     * 检查是否开启消息提醒，SessionTypeEnum.Team（群聊），SessionTypeEnum.P2P （个人）
     */
    public boolean checkContactNotify(String id, SessionTypeEnum type){
        // Defaults to false, so a team missing from TeamDataCache counts as muted. No fetch is
        // triggered here.
        boolean isNotify = false;
        if (type == SessionTypeEnum.Team){
            Team team = TeamDataCache.getInstance().getTeamById(id);
            // Only the All notify type counts as enabled; any other team setting returns false.
            isNotify = team != null && team.getMessageNotifyType().getValue() == TeamMessageNotifyTypeEnum.All.getValue();
        }else {
            //查询sdk是否提醒
            isNotify = NIMClient.getService(FriendService.class).isNeedMessageNotify(id);
        }
        return isNotify;
    }

    //从缓存获取用户信息，缓存中没有时从服务器拉取
    public NimUserInfo getUserInfo(String accid){
        // Returns null on a cache miss while the remote fetch runs. Callers show fallbacks, and
        // the EventRN(90201) posted on success prompts them to query again.
        NimUserInfo userInfo = NimUserInfoCache.getInstance().getUserInfo(accid);
        if (userInfo == null){
            // Failures and exceptions are silently dropped, so an unknown account triggers a new
            // fetch every time it is looked up.
            NimUserInfoCache.getInstance().getUserInfoFromRemote(accid, new RequestCallback<NimUserInfo>() {
                @Override
                public void onSuccess(NimUserInfo param) {
                    EventBus.getDefault().post(new EventRN(90201));
                }

                @Override
                public void onFailed(int code) {

                }

                @Override
                public void onException(Throwable exception) {

                }
            });
        }
        return userInfo;
    }

    /**
     * Same pattern as getUserInfo: returns the cached team or null, and fetches in the background
     * on a miss.
     */
    public Team getTeamInfo(String teamId){
        Team team = TeamDataCache.getInstance().getTeamById(teamId);
        if (team == null){
            // The event is posted whatever the outcome, including when success is false.
            TeamDataCache.getInstance().fetchTeamById(teamId, new SimpleCallback<Team>() {
                @Override
                public void onResult(boolean success, Team result, int code) {
                    EventBus.getDefault().post(new EventRN(90201));
                }
            });
        }

        return team;
    }
}

/*
 * Static entry point for the UIKit layer. init stores the application context, and login wraps the
 * NIM AuthService login and records the account once it succeeds. logout clears that account along
 * with the team and user-info caches. A class-to-class map records which MsgViewHolderBase
 * subclass displays each MsgAttachment type. The class also keeps one shared P2P session
 * customization, a session event listener and a revoke filter. startP2PSession packs the account,
 * title and customization into an Intent for P2PMessageActivity. getContext returns null until
 * init has run.
 */
package com.orange.uikit.api;

import android.content.Context;
import android.content.Intent;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.orange.uikit.api.model.session.SessionCustomization;
import com.orange.uikit.api.model.session.SessionEventListener;
import com.orange.uikit.business.session.activity.P2PMessageActivity;
import com.orange.uikit.business.session.module.MsgRevokeFilter;
import com.orange.uikit.business.session.viewholder.MsgViewHolderBase;
import com.orange.uikit.impl.cache.NimUserInfoCache;
import com.orange.uikit.impl.cache.TeamDataCache;

import java.util.HashMap;
import java.util.Map;

/**
 * UIKit 入口：初始化、登录登出、消息列表的自定义消息 ViewHolder 注册、会话定制及打开单聊界面
 */
public final class NimUIKit {
    private static Context context;
    private static String account;
    private static SessionCustomization commonP2PSessionCustomization;
    private static SessionEventListener sessionListener;
    private static MsgRevokeFilter msgRevokeFilter;
    /**
     * Keys are matched by exact class through HashMap.get, so a subclass of a registered
     * attachment type gets no ViewHolder unless it is registered as well. Registering the same
     * type again replaces the earlier ViewHolder.
     */
    private static final Map<Class<? extends MsgAttachment>, Class<? extends MsgViewHolderBase>> viewHolders = new HashMap<>();

    private NimUIKit() {
    }

    public static void init(Context context) {
        // Keeps the application context rather than the one passed in, so the static field does
        // not hold on to an Activity.
        NimUIKit.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    /**
     * 当前登录的帐号，未登录时为 null
     */
    public static String getAccount() {
        return account;
    }

    /**
     * 登录云信，成功后记下帐号；callback 可以为 null
     */
    public static AbortableFuture<LoginInfo> login(LoginInfo loginInfo, final RequestCallback<LoginInfo> callback) {
        AbortableFuture<LoginInfo> future = NIMClient.getService(AuthService.class).login(loginInfo);
        future.setCallback(new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                // The account comes from the LoginInfo the SDK hands back on success. On failure
                // or exception, account keeps its previous value.
                account = param.getAccount();
                if (callback != null) {
                    callback.onSuccess(param);
                }
            }

            @Override
            public void onFailed(int code) {
                if (callback != null) {
                    callback.onFailed(code);
                }
            }

            @Override
            public void onException(Throwable exception) {
                if (callback != null) {
                    callback.onException(exception);
                }
            }
        });
        return future;
    }

    /**
     * 登出时清空帐号和缓存（SDK 的登出由调用方完成）
     */
    public static void logout() {
        account = null;
        TeamDataCache.getInstance().clear();
        NimUserInfoCache.getInstance().clear();
    }

    /**
     * 注册自定义消息的 ViewHolder：附件为 attach 类型的消息由 viewHolder 显示
     */
    public static void registerMsgItemViewHolder(Class<? extends MsgAttachment> attach, Class<? extends MsgViewHolderBase> viewHolder) {
        viewHolders.put(attach, viewHolder);
    }

    /**
     * 附件类型对应的 ViewHolder，未注册时为 null
     */
    public static Class<? extends MsgViewHolderBase> getMsgItemViewHolder(Class<?> attach) {
        return viewHolders.get(attach);
    }

    public static void setCommonP2PSessionCustomization(SessionCustomization customization) {
        commonP2PSessionCustomization = customization;
    }

    public static SessionCustomization getCommonP2PSessionCustomization() {
        return commonP2PSessionCustomization;
    }

    public static void setSessionListener(SessionEventListener listener) {
        sessionListener = listener;
    }

    public static SessionEventListener getSessionListener() {
        return sessionListener;
    }

    public static void setMsgRevokeFilter(MsgRevokeFilter filter) {
        msgRevokeFilter = filter;
    }

    /**
     * 打开单聊界面，customization 为 null 时用通用单聊定制
     */
    public static void startP2PSession(Context context, String account, SessionCustomization customization) {
        startP2PSession(context, account, null, customization);
    }

    /**
     * 打开单聊界面，标题为 title（为空时显示对方昵称）
     */
    public static void startP2PSession(Context context, String account, String title, SessionCustomization customization) {
        Intent intent = new Intent(context, P2PMessageActivity.class);
        intent.putExtra(P2PMessageActivity.EXTRA_ACCOUNT, account);
        intent.putExtra(P2PMessageActivity.EXTRA_TITLE, title);
        // A null customization falls back to the one set by setCommonP2PSessionCustomization. If
        // that is also null, the extra is null, and the activity then skips the label panel, the
        // title buttons and the background colour.
        intent.putExtra(P2PMessageActivity.EXTRA_CUSTOMIZATION, customization != null ? customization : commonP2PSessionCustomization);
        // Starting an activity from a non-Activity context, such as the application context, needs
        // FLAG_ACTIVITY_NEW_TASK, or Android throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}

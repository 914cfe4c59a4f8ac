/*
 * Bundles what session modules need: the hosting activity, the session account and type, and the
 * ModuleProxy to call back. groupId is the only field that can change after construction.
 */
package com.orange.uikit.business.session.module;

import android.app.Activity;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * 会话界面的上下文：所在 Activity、会话帐号（群会话为云信群 id）及类型，groupId 为业务群 id
 */
public class Container {
    public final Activity activity;
    public final String account;
    public final SessionTypeEnum sessionType;
    public final ModuleProxy proxy;
    public String groupId;

    public Container(Activity activity, String account, SessionTypeEnum sessionType, ModuleProxy proxy) {
        this.activity = activity;
        this.account = account;
        this.sessionType = sessionType;
        this.proxy = proxy;
    }
}

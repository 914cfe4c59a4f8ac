/*
 * Base for session actions. Each action needs setContainer before getActivity, getAccount,
 * getSessionType or sendMessage, since those read the container, which starts null.
 * P2PMessageActivity sets the container and index before wiring the click.
 */
package com.orange.uikit.business.session.actions;

import android.app.Activity;
import android.content.Intent;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.orange.uikit.business.session.module.Container;

/**
 * 会话界面动作栏上的一个动作：图标、标题、点击和 Activity 返回结果。
 * 请求码由动作在动作栏中的位置和动作自己的请求码（低 8 位）组成，会话界面据此把结果交回给动作
 */
public abstract class BaseAction {
    private final int iconResId;
    private final int titleId;
    private int index;
    private Container container;

    protected BaseAction(int iconResId, int titleId) {
        this.iconResId = iconResId;
        this.titleId = titleId;
    }

    public abstract void onClick();

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getTitleId() {
        return titleId;
    }

    public Activity getActivity() {
        return container.activity;
    }

    public Container getContainer() {
        return container;
    }

    public void setContainer(Container container) {
        this.container = container;
    }

    public String getAccount() {
        return container.account;
    }

    public SessionTypeEnum getSessionType() {
        return container.sessionType;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    protected void sendMessage(IMMessage message) {
        container.proxy.sendMessage(message);
    }

    /**
     * Example: index 0 and requestCode 7 give (1 << 8) + 7 = 263. The activity recovers index (263
     * >> 8) - 1 = 0 and code 263 & 0xff = 7. Codes above 255 lose their high bits.
     */
    protected int makeRequestCode(int requestCode) {
        return ((index + 1) << 8) + (requestCode & 0xff);
    }
}

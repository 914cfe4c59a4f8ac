/*
 * Travels to the chat screen as a Serializable Intent extra. So every field, including each
 * OptionsButton subclass placed in buttons, must itself be serializable, or writing the extra
 * fails.
 */
package com.orange.uikit.api.model.session;

import android.content.Context;
import android.view.View;

import java.io.Serializable;
import java.util.List;

/**
 * 会话界面定制：背景色、标题栏按钮，以及快捷标签栏（LabelPanel）请求服务端所用的凭证和地址
 */
public class SessionCustomization implements Serializable {
    // 消息列表背景色，0 为不设置
    public int backgroundColor;
    // 标题栏右侧按钮
    public List<OptionsButton> buttons;

    public String token;
    public String userId;
    public String desKey;
    public String key;
    public String secret;
    public String serverUrl;

    /**
     * 标题栏按钮：图标和点击事件，account 为当前会话的帐号
     */
    public static abstract class OptionsButton implements Serializable {
        public int iconId;

        public abstract void onClick(Context context, View view, String account);
    }
}

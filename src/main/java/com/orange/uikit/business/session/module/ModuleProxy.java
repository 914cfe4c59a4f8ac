package com.orange.uikit.business.session.module;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 会话模块（输入面板、快捷标签、动作）回调会话界面的接口
 */
public interface ModuleProxy {
    // 发送消息
    boolean sendMessage(IMMessage msg);

    // 只保存到本地并显示，不发送
    void sendLocalMessage(IMMessage msg);

    // 输入面板展开
    void onInputPanelExpand();
}

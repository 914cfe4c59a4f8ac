/*
 * Sets up the NIM chat UI kit for one-to-one sessions. init installs, in order, the custom
 * attachment parser and one view holder per custom attachment class, the shared P2P session
 * customization, a revoke filter and a session event listener. startP2PSession stores the chosen
 * contact in Global and then opens the session. The customization copies the token, user id,
 * JNI-derived keys for Global.ENV and the root URL at the moment it is built. It also carries one
 * toolbar button that opens MessageInfoActivity for the account. reSetSessionCustomization
 * rebuilds it so later changes to those Global values take effect.
 */
package com.sky.fire.module.crm;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.orange.uikit.api.NimUIKit;
import com.orange.uikit.api.model.session.SessionCustomization;
import com.orange.uikit.api.model.session.SessionEventListener;
import com.orange.uikit.business.session.extension.attachment.BusinessAttachment;
import com.orange.uikit.business.session.extension.attachment.DisplayCardAttachment;
import com.orange.uikit.business.session.extension.attachment.NoticeAttachment;
import com.orange.uikit.business.session.extension.attachment.ObjectNoticeAttachment;
import com.orange.uikit.business.session.extension.attachment.ObjectReceiptAttachment;
import com.orange.uikit.business.session.extension.attachment.StockoutAttachment;
import com.orange.uikit.business.session.extension.attachment.SysAttachment;
import com.orange.uikit.business.session.extension.attachment.TeamInformAttachment;
import com.orange.uikit.business.session.extension.attachment.TeamPostAttachment;
import com.orange.uikit.business.session.extension.parser.CustomAttachParser;
import com.orange.uikit.business.session.extension.viewholder.MsgViewholderBusinessData;
import com.orange.uikit.business.session.extension.viewholder.MsgViewholderCard;
import com.orange.uikit.business.session.extension.viewholder.MsgViewholderStockout;
import com.orange.uikit.business.session.extension.viewholder.MsgViewholderSystem;
import com.orange.uikit.business.session.module.MsgRevokeFilter;
import com.sky.fire.MainApplication;
import com.sky.fire.R;
import com.sky.fire.constant.UrlInfo;
import com.sky.fire.global.Global;
import com.sky.fire.jni.JNI;
import com.sky.fire.module.crm.activity.MessageInfoActivity;
import com.sky.fire.module.crm.contact.info.ContactInfoTransfer;
import com.sky.fire.module.crm.msgViewholder.MsgViewholderNotice;
import com.sky.fire.module.crm.msgViewholder.MsgViewholderObjectCheck;
import com.sky.fire.module.crm.msgViewholder.MsgViewholderObjectNotice;
import com.sky.fire.module.crm.team.MsgViewholderTeamInform;
import com.sky.fire.module.crm.team.MsgViewholderTeamPost;

import java.util.ArrayList;
import java.util.List;

public class SessionHelper {

    /**
     * Holds the customization most recently built by getP2pCustomization; every call replaces it
     * with a new instance, so it never accumulates state across builds.
     */
    private static SessionCustomization p2pCustomization;

    /**
     * ***************************************** 初始化 ****************************************
     */

    public static void init() {
        // 注册自定义消息附件解析器
        registerViewHolders();
        // The customization is built here from the Global values current at init time; if the
        // token or user id in Global change afterwards, reSetSessionCustomization must be called
        // to install a fresh copy.
        setCommonSessionCustomization();
        registerMsgRevokeFilter();
        setSessionListener();
    }

    /**
     * Global.contactId and Global.contactTitle are overwritten on every call, even when tid is
     * empty, so they always hold the last session opened through this method; a null or empty tid
     * selects the overload without it.
     */
    public static void startP2PSession(Context context, String account, String tid) {
        Global.contactId = account;
        Global.contactTitle = tid;
        if (!TextUtils.isEmpty(tid))
            NimUIKit.startP2PSession(context, account, tid, null);
        else
            NimUIKit.startP2PSession(context, account, null);

    }

    /**
     * 注册自定义消息的解析器
     */
    private static void registerViewHolders() {
        // The parser turns custom message payloads into attachment objects; each line below then
        // maps one of those attachment classes to the view holder that renders it in the message
        // list.
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());

        NimUIKit.registerMsgItemViewHolder(TeamPostAttachment.class, MsgViewholderTeamPost.class);//获客应用公告
        NimUIKit.registerMsgItemViewHolder(DisplayCardAttachment.class, MsgViewholderCard.class);//展示卡片
        NimUIKit.registerMsgItemViewHolder(StockoutAttachment.class, MsgViewholderStockout.class);//缺货登记
        NimUIKit.registerMsgItemViewHolder(BusinessAttachment.class, MsgViewholderBusinessData.class);//业务数据
        NimUIKit.registerMsgItemViewHolder(SysAttachment.class, MsgViewholderSystem.class);//系统消息
        NimUIKit.registerMsgItemViewHolder(TeamInformAttachment.class, MsgViewholderTeamInform.class);//普通交流群通知
        NimUIKit.registerMsgItemViewHolder(ObjectNoticeAttachment.class, MsgViewholderObjectNotice.class);//拜访卡片
        NimUIKit.registerMsgItemViewHolder(ObjectReceiptAttachment.class, MsgViewholderObjectCheck.class);//拜访签到
        NimUIKit.registerMsgItemViewHolder(NoticeAttachment.class, MsgViewholderNotice.class);//通知

    }


    /**
     * Only avatar taps do anything; long presses and ack taps are handed empty handlers so the kit
     * has a listener to call without acting.
     */
    private static void setSessionListener() {
        SessionEventListener listener = new SessionEventListener() {
            @Override
            public void onAvatarClicked(Context context, IMMessage message) {
                // Takes the part of the sender nickname after the first "_": "a_b" gives "b". A
                // nickname with no "_" names no userId, so no contact page opens.
                String[] nick = message.getFromNick().split("_");
                if (nick.length > 1)
                    ContactInfoTransfer.start(context, nick[1]);
            }

            @Override
            public void onAvatarLongClicked(Context context, IMMessage message) {

            }

            @Override
            public void onAckMsgClicked(Context context, IMMessage message) {

            }
        };

        NimUIKit.setSessionListener(listener);
    }

    /**
     * Public entry point that rebuilds the customization from the current Global and JNI values
     * and installs it again as the common P2P customization.
     */
    public static void reSetSessionCustomization() {
        setCommonSessionCustomization();
    }

    /**
     * 设置会话界面的相关定制（按| 需求定制）
     */
    private static void setCommonSessionCustomization() {
        NimUIKit.setCommonP2PSessionCustomization(getP2pCustomization());
    }

    /**
     * Each call builds a new SessionCustomization, stores it in the static field and returns it,
     * so callers never share a previously returned object with later builds.
     */
    public static SessionCustomization getP2pCustomization() {
        // 你可以定制会话栏上的按钮
        p2pCustomization = new SessionCustomization();
        p2pCustomization.backgroundColor = Color.parseColor("#EEEEEE");
        p2pCustomization.token = Global.TOKEN;
        p2pCustomization.userId = Global.USERID;
        // The DES key depends only on the application context, while the auth key and the secret
        // are also chosen by Global.ENV.
        p2pCustomization.desKey = JNI.getDESKey(MainApplication.Instance);
        p2pCustomization.key = JNI.getAuthKey(MainApplication.Instance,Global.ENV);
        p2pCustomization.secret = JNI.getSecret(MainApplication.Instance,Global.ENV);
        p2pCustomization.serverUrl = UrlInfo.ROOT_URL;

        List<SessionCustomization.OptionsButton> buttons = new ArrayList<>();
        // The single toolbar button passes the session account under the "account" extra, which is
        // the key MessageInfoActivity reads in initData.
        SessionCustomization.OptionsButton accountInfo = new SessionCustomization.OptionsButton() {
            @Override
            public void onClick(Context context, View view, String account) {

                Intent intent = new Intent(context, MessageInfoActivity.class);
                intent.putExtra("account", account);
                context.startActivity(intent);

            }
        };
        accountInfo.iconId = R.drawable.ic_session_more;
        buttons.add(accountInfo);

        p2pCustomization.buttons = buttons;
        return p2pCustomization;
    }



    /**
     * 消息撤回过滤器，不忽略任何消息
     */
    private static void registerMsgRevokeFilter() {
        NimUIKit.setMsgRevokeFilter(new MsgRevokeFilter() {
            @Override
            public boolean shouldIgnore(IMMessage message) {
                return false;
            }
        });
    }


}

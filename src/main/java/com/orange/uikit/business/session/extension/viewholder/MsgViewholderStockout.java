/*
 * Shows a stockout notice with a button that opens an order screen through an EventRN on EventBus
 * and replies to the sender with a system-notice message. The clicked state is kept in SpUtils
 * under a key built from the message uuid. bindContentView reads it back each time the message is
 * bound.
 */
package com.orange.uikit.business.session.extension.viewholder;

import android.view.View;
import android.widget.TextView;

import com.common.lib.util.SpUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.orange.R$drawable;
import com.orange.R$id;
import com.orange.R$layout;
import com.orange.R$string;
import com.orange.uikit.business.session.EventRN;
import com.orange.uikit.business.session.extension.attachment.SysAttachment;
import com.orange.uikit.business.session.viewholder.MsgViewHolderBase;
import com.orange.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 关于商品缺货的进一步处理
 */
public class MsgViewholderStockout extends MsgViewHolderBase {

    TextView goButton;

    public MsgViewholderStockout(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R$layout.layout_order_notice;
    }

    @Override
    protected void inflateContentView() {
        goButton = view.findViewById(R$id.tv_go);

    }

    @Override
    protected void bindContentView() {

        // Keying on the uuid gives one flag per message, so clicks on different stockout messages
        // stay apart.
        final String key = "Stockout-" + message.getUuid();
        boolean hasClick = (boolean) SpUtils.getParam(key, false);
        // The button shows only on received messages; once the flag is set it is disabled and uses
        // the other label.
        goButton.setVisibility(isReceivedMessage() ? View.VISIBLE : View.GONE);
        goButton.setEnabled(!hasClick);
        goButton.setText(context.getString(!hasClick ? R$string.str_msg_order_notice_affirm_button : R$string.str_msg_order_notice_button));
        goButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is written first, but the button is not disabled here; the disabled
                // state appears on the next bind.
                SpUtils.setParam(key, true);
                HashMap<String, String> rnParams = new HashMap<>();
                rnParams.put("needBackNative", "true");
                // Event code 90202 targets "b2bOrderGoods" with needBackNative set to "true".
                EventRN eventRN = new EventRN(90202, "b2bOrderGoods", rnParams);
                EventBus.getDefault().post(eventRN);
                sendOrderInfo();
            }
        });

    }

    public void sendOrderInfo() {
        SysAttachment attachment = new SysAttachment();
        attachment.setTitle(context.getString(R$string.str_sys_notice));
        attachment.setContent(context.getString(R$string.str_msg_order_notice_affirm));

        // The reply goes to the account that sent the stockout message, in the same session type,
        // with the notice title as its text content.
        IMMessage chatMessage = MessageBuilder.createCustomMessage(message.getFromAccount(),
                message.getSessionType(), context.getString(R$string.str_sys_notice), attachment);
        CustomMessageConfig config = new CustomMessageConfig();
        // Self-sync is off so this account's other devices don't get a copy, and the status is set
        // to success before sending.
        config.enableSelfSync = false;
        chatMessage.setConfig(config);
        chatMessage.setStatus(MsgStatusEnum.success);
        NIMClient.getService(MsgService.class).sendMessage(chatMessage, true);
        // After sending, the message is removed from the local chat history, so it is not listed
        // in this conversation.
        NIMClient.getService(MsgService.class).deleteChattingHistory(chatMessage);
    }

    @Override
    protected int rightBackground() {
        return R$drawable.shape_white_msg_right;
    }

}

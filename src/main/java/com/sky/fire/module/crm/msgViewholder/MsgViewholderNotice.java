/*
 * Renders a chat message that carries a NoticeAttachment as a card with a title, a content line
 * and an action button, and handles taps on that button. The button shows only on received
 * messages. It is disabled once it has been tapped, and that fact is kept in SpUtils under a key
 * built from the message's uuid. A tap stores that flag, opens ObjectEditActivity for a result
 * with request code 50002, and then sends a system notice back to the sender through
 * sendOrderInfo.
 */
package com.sky.fire.module.crm.msgViewholder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.common.lib.util.SpUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.orange.uikit.business.session.extension.attachment.NoticeAttachment;
import com.orange.uikit.business.session.extension.attachment.SysAttachment;
import com.orange.uikit.business.session.viewholder.MsgViewHolderBase;
import com.sky.fire.R;
import com.sky.fire.module.crm.object.ObjectEditActivity;

public class MsgViewholderNotice extends MsgViewHolderBase {

    TextView tvTitle;
    TextView tvContent;
    TextView goButton;

    @Override
    protected int getContentResId() {
        return R.layout.nim_object_notice;
    }

    @Override
    protected void inflateContentView() {
        tvTitle = view.findViewById(R.id.tv_title);
        tvContent = view.findViewById(R.id.tv_content);
        goButton = view.findViewById(R.id.tv_go);
    }

    @Override
    protected void bindContentView() {
        // The key is unique per message, so each notice keeps its own clicked state; for example,
        // uuid "u1" gives "msgNotice-u1".
        String key = "msgNotice-"+message.getUuid();
        // The cast assumes the attachment is a NoticeAttachment; any other attachment type throws
        // ClassCastException here.
        NoticeAttachment attachment = (NoticeAttachment) message.getAttachment();
        // The default is false when the key was never stored, so a notice that has not been tapped
        // starts enabled; the unboxing cast needs SpUtils to hand back a Boolean.
        boolean clickStatus = (boolean)SpUtils.getParam(key,false);
        tvTitle.setText(attachment.getTitle());
        tvContent.setText(attachment.getContent());
        goButton.setText(attachment.getButtonStr());
        // Messages this user sent get no button, since there is nothing for the sender to act on.
        goButton.setVisibility(isReceivedMessage()?View.VISIBLE:View.GONE);
        goButton.setEnabled(clickStatus?false:true);
        goButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //设置点击状态
                SpUtils.setParam(key,true);
                // Storing the flag does not disable the button right away; the disabled state
                // appears only the next time bindContentView runs for this message.
                Intent intent = new Intent(context, ObjectEditActivity.class);
                ((Activity)context).startActivityForResult(intent, 50002);
                sendOrderInfo();
            }
        });
    }

    protected MsgViewholderNotice() {
        super(null);
    }

    @Override
    protected int rightBackground() {
        return R.drawable.shape_white_msg_right;
    }

    //发送消息，告知对方已前往目标管理页面
    public void sendOrderInfo(){
        SysAttachment attachment = new SysAttachment();
        attachment.setTitle("确认去制定目标");
        attachment.setContent("对方已前往目标管理页面，开始制定个人月度目标！");

        // The reply goes to the notice's sender in the same session type, so it lands in the
        // conversation the notice came from.
        IMMessage msg = MessageBuilder.createCustomMessage(
                message.getFromAccount(),message.getSessionType(),
                context.getString(R.string.str_sys_notice),attachment);
        msg.setStatus(MsgStatusEnum.success);
        NIMClient.getService(MsgService.class).sendMessage(msg, true);
        // Once the message is handed to sendMessage, it is removed from chatting history on this
        // side.
        NIMClient.getService(MsgService.class).deleteChattingHistory(msg);
    }
}

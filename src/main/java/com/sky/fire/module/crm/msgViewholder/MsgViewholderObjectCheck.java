/*
 * Renders a fixed target receipt card whose title, content and button text all come from string
 * resources, so the message's attachment is not read. The button appears only on received
 * messages. A tap opens ObjectManagerActivity for a result with request code 50002. The intent
 * carries a userId parsed from the sender's nick and the sender's account.
 */
package com.sky.fire.module.crm.msgViewholder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.common.lib.util.log.LogUtils;
import com.orange.uikit.business.session.viewholder.MsgViewHolderBase;
import com.sky.fire.R;
import com.sky.fire.module.crm.object.ObjectManagerActivity;

public class MsgViewholderObjectCheck extends MsgViewHolderBase {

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
        // All three texts are static, so every receipt message looks the same whatever its
        // payload.
        tvTitle.setText(context.getString(R.string.str_object_receipt_title));
        tvContent.setText(context.getString(R.string.str_object_receipt_content));
        goButton.setText(context.getString(R.string.str_object_receipt_button));
        // The sender's own copy shows no button.
        goButton.setVisibility(isReceivedMessage()?View.VISIBLE:View.GONE);
        goButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //--跳转到目标管理页面--//
                Intent intent = new Intent(context, ObjectManagerActivity.class);
                // Logs the raw nick, because the userId below is parsed from it.
                LogUtils.e(message.getFromNick());
                // The userId is the part of the sender's nick after the first "_", e.g. "a_12"
                // gives "12". A nick without "_" names no userId, so the page does not open.
                String[] nick = message.getFromNick().split("_");
                if (nick.length < 2) {
                    return;
                }
                intent.putExtra("userId",nick[1]);
                // The sender's account goes along with the userId, so the page gets both
                // identifiers.
                intent.putExtra("accid",message.getFromAccount());
                ((Activity)context).startActivityForResult(intent, 50002);
            }
        });
    }

    protected MsgViewholderObjectCheck() {
        super(null);
    }

    @Override
    protected int rightBackground() {
        return R.drawable.shape_white_msg_right;
    }
}

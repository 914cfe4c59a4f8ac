/*
 * Renders a fixed target notice card from string resources, with a button that shows only on
 * received messages. The button stays enabled only while DateUtil.sysTimeOfCompileDate returns
 * true for the message's send time and the current time. Otherwise it is disabled and relabeled as
 * expired. A tap opens ObjectEditActivity with request code 50002 and asks it to continue to the
 * management page after saving.
 */
package com.sky.fire.module.crm.msgViewholder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.orange.uikit.business.session.viewholder.MsgViewHolderBase;
import com.sky.fire.R;
import com.sky.fire.module.crm.object.ObjectEditActivity;
import com.sky.fire.utils.DateUtil;

public class MsgViewholderObjectNotice extends MsgViewHolderBase {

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
        tvTitle.setText(context.getString(R.string.str_object_notice_title));
        tvContent.setText(context.getString(R.string.str_object_notice_content));
        goButton.setText(context.getString(R.string.str_object_notice_button));
        goButton.setVisibility(isReceivedMessage()?View.VISIBLE:View.GONE);

        //超过时间禁止点击
        boolean flag = DateUtil.sysTimeOfCompileDate(message.getTime(),System.currentTimeMillis());
        goButton.setEnabled(flag);

        // When disabled, the expired text replaces the button text set just above.
        if (!flag){
            goButton.setText(context.getString(R.string.str_object_notice_expired));
        }

        goButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //--跳转到目标填写页面--//
                Intent intent = new Intent(context, ObjectEditActivity.class);
                // With goObjectManage true, ObjectEditActivity opens ObjectManagerActivity after a
                // save instead of returning a result. The accid tells it whom to send the receipt
                // to.
                intent.putExtra("goObjectManage",true);
                intent.putExtra("accid",message.getFromAccount());
                ((Activity)context).startActivityForResult(intent, 50002);
            }
        });
    }

    protected MsgViewholderObjectNotice() {
        super(null);
    }

    @Override
    protected int rightBackground() {
        return R.drawable.shape_white_msg_right;
    }
}

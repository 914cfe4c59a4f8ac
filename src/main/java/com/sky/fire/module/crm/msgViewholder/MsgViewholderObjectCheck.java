package com.sky.fire.module.crm.msgViewholder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.common.lib.util.log.LogUtils;
import com.orange.uikit.business.session.viewholder.MsgViewHolderBase;
import com.sky.fire.module.crm.object.ObjectManagerActivity;

/**
 * Uses the same layout and view ids as the other notice holders. The texts are fixed resources,
 * and the button shows only on received messages.
 */
public class MsgViewholderObjectCheck extends MsgViewHolderBase {

    TextView tvTitle;
    TextView tvContent;
    TextView goButton;

    @Override
    protected int getContentResId() {
        return 2131493006;
    }

    @Override
    protected void inflateContentView() {
        tvTitle = view.findViewById(2131297355);
        tvContent = view.findViewById(2131297244);
        goButton = view.findViewById(2131297268);
    }

    @Override
    protected void bindContentView() {
        tvTitle.setText(context.getString(2131821046));
        tvContent.setText(context.getString(2131821045));
        goButton.setText(context.getString(2131821044));
        goButton.setVisibility(isReceivedMessage()?View.VISIBLE:View.GONE);
        goButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //--跳转到目标管理页面--//
                Intent intent = new Intent(context, ObjectManagerActivity.class);
                LogUtils.e(message.getFromNick());
                // The userId is the part of the sender's nick after the first "_", e.g. "a_12"
                // gives "12". A nick without "_" names no userId, so the page does not open.
                String[] nick = message.getFromNick().split("_");
                if (nick.length < 2) {
                    return;
                }
                intent.putExtra("userId",nick[1]);
                // This holder and the other holders all use request code 50002.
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
        return 2131231297;
    }
}

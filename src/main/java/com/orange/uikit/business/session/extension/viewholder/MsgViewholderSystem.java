/*
 * Displays a system notice by copying the title and content of the message's SysAttachment into
 * two text views. inflateContentView finds the views once, and bindContentView fills them for each
 * bound message.
 */
package com.orange.uikit.business.session.extension.viewholder;

import android.widget.TextView;

import com.orange.R$id;
import com.orange.R$layout;
import com.orange.uikit.business.session.extension.attachment.SysAttachment;
import com.orange.uikit.business.session.viewholder.MsgViewHolderBase;
import com.orange.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

/**
 * 系统消息
 */
public class MsgViewholderSystem extends MsgViewHolderBase {

    TextView tvContent;
    TextView tvTitle;
    SysAttachment sysAttachment;

    public MsgViewholderSystem(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R$layout.layout_sys_notice;
    }

    @Override
    protected void inflateContentView() {
        tvContent = view.findViewById(R$id.tv_content);
        tvTitle = view.findViewById(R$id.tv_title);
    }

    @Override
    protected void bindContentView() {
        // Any other attachment type fails this cast with ClassCastException; the field is replaced
        // on every bind.
        sysAttachment = (SysAttachment) message.getAttachment();
        tvContent.setText(sysAttachment.getContent());
        tvTitle.setText(sysAttachment.getTitle());
    }

}

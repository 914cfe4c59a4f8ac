/*
 * Displays a message's content text in the bubble; the adapter uses it for any message whose
 * attachment has neither a registered holder nor an image type.
 */
package com.orange.uikit.business.session.viewholder;

import android.widget.TextView;

import com.orange.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.sky.fire.R;

/**
 * 没有注册 ViewHolder 的消息（文本等）：显示消息文本
 */
public class MsgViewHolderText extends MsgViewHolderBase {
    private TextView body;

    public MsgViewHolderText(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_text;
    }

    @Override
    protected void inflateContentView() {
        body = view.findViewById(R.id.message_item_text_body);
    }

    @Override
    protected void bindContentView() {
        // Shows getContent as plain text, whatever the attachment.
        body.setText(message.getContent());
    }
}

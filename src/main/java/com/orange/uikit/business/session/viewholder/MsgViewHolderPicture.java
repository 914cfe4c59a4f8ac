/*
 * Displays an image message by loading the attachment's local path into the bubble's thumbnail
 * with Glide.
 */
package com.orange.uikit.business.session.viewholder;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.orange.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.sky.fire.R;

/**
 * 图片消息：显示附件的图片
 */
public class MsgViewHolderPicture extends MsgViewHolderBase {
    private ImageView thumbnail;

    public MsgViewHolderPicture(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_picture;
    }

    @Override
    protected void inflateContentView() {
        thumbnail = view.findViewById(R.id.message_item_thumb_thumbnail);
    }

    @Override
    protected void bindContentView() {
        // The cast requires an ImageAttachment, which the adapter guarantees when it chooses this
        // holder because no holder is registered for the attachment type.
        Glide.with(context).load(((ImageAttachment) message.getAttachment()).getPath()).into(thumbnail);
    }
}

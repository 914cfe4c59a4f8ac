/*
 * Turns each message into one row. getItemViewType picks a holder class for the message: the one
 * registered in NimUIKit for its attachment class, otherwise the picture holder for images,
 * otherwise the text holder. Each class gets a viewType number equal to its position in a growing
 * list, and onCreateViewHolder creates a holder from that class by reflection. onBindViewHolder
 * passes the message to the holder's bind.
 */
package com.orange.uikit.common.ui.recyclerview.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.orange.uikit.api.NimUIKit;
import com.orange.uikit.business.session.viewholder.MsgViewHolderBase;
import com.orange.uikit.business.session.viewholder.MsgViewHolderPicture;
import com.orange.uikit.business.session.viewholder.MsgViewHolderText;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表的 Adapter：每条消息由其附件类型注册的 ViewHolder 显示，没有注册的图片用图片 ViewHolder，其余用文本 ViewHolder
 */
public class BaseMultiItemFetchLoadAdapter extends RecyclerView.Adapter<BaseMultiItemFetchLoadAdapter.ItemHolder> {
    /**
     * The caller's list, used directly rather than copied; the caller must send notify calls after
     * changing it.
     */
    private final List<IMMessage> data;
    // 出现过的 ViewHolder 类型，下标即 viewType
    private final List<Class<? extends MsgViewHolderBase>> holderTypes = new ArrayList<>();

    public BaseMultiItemFetchLoadAdapter(List<IMMessage> data) {
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        MsgAttachment attachment = data.get(position).getAttachment();
        // A message with no attachment, such as plain text, skips the registry lookup entirely.
        Class<? extends MsgViewHolderBase> holderType = attachment == null ? null : NimUIKit.getMsgItemViewHolder(attachment.getClass());
        if (holderType == null) {
            holderType = attachment instanceof ImageAttachment ? MsgViewHolderPicture.class : MsgViewHolderText.class;
        }
        // Example: if the first row is text and the second an image, the text holder becomes
        // viewType 0 and the picture holder viewType 1.
        if (!holderTypes.contains(holderType)) {
            holderTypes.add(holderType);
        }
        return holderTypes.indexOf(holderType);
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView always asks getItemViewType before creating a holder, so the index is
        // already in the list here.
        MsgViewHolderBase holder = newHolder(holderTypes.get(viewType));
        return new ItemHolder(holder.createView(parent), holder);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        holder.holder.bind(data.get(position));
    }

    /**
     * ViewHolder 有以 Adapter 为参数的构造方法时用它，否则用无参构造方法
     */
    private MsgViewHolderBase newHolder(Class<? extends MsgViewHolderBase> type) {
        try {
            try {
                // setAccessible allows non-public constructors to be used as well.
                Constructor<? extends MsgViewHolderBase> constructor = type.getDeclaredConstructor(BaseMultiItemFetchLoadAdapter.class);
                constructor.setAccessible(true);
                return constructor.newInstance(this);
            } catch (NoSuchMethodException e) {
                Constructor<? extends MsgViewHolderBase> constructor = type.getDeclaredConstructor();
                constructor.setAccessible(true);
                return constructor.newInstance();
            }
        } catch (ReflectiveOperationException e) {
            // Any reflection failure, including a missing no-argument constructor, becomes an
            // unchecked exception.
            throw new IllegalStateException("cannot create " + type, e);
        }
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        /**
         * The row's MsgViewHolderBase travels with its RecyclerView holder so that binding can
         * reach it.
         */
        final MsgViewHolderBase holder;

        ItemHolder(android.view.View itemView, MsgViewHolderBase holder) {
            super(itemView);
            this.holder = holder;
        }
    }
}

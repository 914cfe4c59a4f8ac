/*
 * Lists recent contacts in a RecyclerView, each row showing a circular avatar loaded with Glide
 * and the contact's nickname. The list passed to the constructor is used as is and there is no
 * setter, so any change has to be made to that same list with the adapter notified by its owner.
 * onCreateViewHolder stores the parent's context, which onBindViewHolder then hands to Glide.
 */
package com.sky.fire.module.crm.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.common.lib.letterssidebar.viewholder.BaseRecyclerViewHolder;
import com.sky.fire.R;
import com.sky.fire.bean.ChatRecentContact;

import java.util.List;

public class SelContactAdapter extends RecyclerView.Adapter {
    /**
     * Set on each onCreateViewHolder call; RecyclerView always creates a holder before binding it,
     * so this is ready when onBindViewHolder loads the avatar.
     */
    private Context mContext;

    List<ChatRecentContact> chatRecentContacts;

    public SelContactAdapter(List<ChatRecentContact> chatRecentContacts) {
        this.chatRecentContacts = chatRecentContacts;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sel_contact, parent, false);
        mContext = parent.getContext();
        return new ContactViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ChatRecentContact contact = chatRecentContacts.get(position);
        ContactViewHolder contactViewHolder = (ContactViewHolder) holder;
        RequestBuilder<Drawable> builder = Glide.with(mContext)
                .load(contact.avatar);
        // The default avatar shows while the image loads, and CircleCrop crops the loaded bitmap
        // to a circle before into() starts the request for this row's ImageView.
        builder.apply(RequestOptions.placeholderOf(R.drawable.tt_default_avatar));
        builder.apply(RequestOptions.bitmapTransform(new CircleCrop()));
        builder.into(contactViewHolder.ivAvatar);

        contactViewHolder.tvName.setText(contact.nickName);
    }

    @Override
    public int getItemCount() {
        return chatRecentContacts.size();
    }

    public static class ContactViewHolder extends BaseRecyclerViewHolder {
        protected TextView tvName;
        protected ImageView ivAvatar;


        public ContactViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tv_name);
            ivAvatar = view.findViewById(R.id.iv_avatar);
        }
    }
}

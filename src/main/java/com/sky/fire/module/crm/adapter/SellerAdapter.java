/*
 * Shows sellers in a RecyclerView using the contact_item layout: name, optional role and a
 * circular avatar fetched with Glide. The context comes from the constructor and serves both the
 * image loads and the click handler, which opens the seller's details through ContactInfoTransfer.
 * setData replaces the list reference and triggers a full rebind.
 */
package com.sky.fire.module.crm.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.sky.fire.R;
import com.sky.fire.bean.SellerBean;
import com.sky.fire.module.crm.contact.info.ContactInfoTransfer;

import java.util.List;

public class SellerAdapter extends RecyclerView.Adapter {
    private List<SellerBean> mData;
    /**
     * Given at construction rather than taken from the parent view, and used both by Glide in
     * onBindViewHolder and by each row's click handler.
     */
    private Context mContext;

    public SellerAdapter(List<SellerBean> list,Context context) {
        mData = list;
        mContext = context;
    }

    public void setData(List<SellerBean> list) {
        mData = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_item, parent, false);

        return new SellerViewholder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SellerViewholder viewholder = (SellerViewholder) holder;

        SellerBean sellerBean = mData.get(position);

        viewholder.tvName.setText(sellerBean.sellnick);
        // Only a non-empty role is written to tvRole.
        if(!TextUtils.isEmpty(sellerBean.role)){
            viewholder.tvRole.setText(sellerBean.role);
        }

            RequestBuilder<Drawable> builder = Glide.with(mContext)
                    .load(sellerBean.sellImgUrl);
            builder.apply(RequestOptions.placeholderOf(R.drawable.tt_default_avatar));
            builder.apply(RequestOptions.bitmapTransform(new CircleCrop()));
            builder.into(viewholder.ivAvatar);

        // A new listener is set on every bind, so a recycled row opens the seller now bound to it
        // rather than the one it showed before; the anonymous class captures sellerBean, which
        // works because that local is never reassigned.
        viewholder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContactInfoTransfer.startSellerActivity(mContext,sellerBean);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public static class SellerViewholder extends RecyclerView.ViewHolder {
        public TextView tvName;
        public TextView tvRole;
        public ImageView ivAvatar;

        public View rootView;

        public SellerViewholder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvRole = itemView.findViewById(R.id.tv_role);
            ivAvatar = itemView.findViewById(R.id.iv_seller_avatar);

            // The click target is the view with id root inside the row, not itemView itself.
            rootView = itemView.findViewById(R.id.root);
        }
    }
}

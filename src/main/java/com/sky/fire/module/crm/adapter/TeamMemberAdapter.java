/*
 * Shows team members in a RecyclerView with name and circular avatar, and opens
 * ContactsInfoActivity for the tapped member. Context and list both come from the constructor and
 * there is no setter, so the list changes only if the caller edits it in place and notifies the
 * adapter. Binding loads the avatar with Glide, using the default avatar as placeholder, and then
 * wires the row's click.
 */
package com.sky.fire.module.crm.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import com.sky.fire.bean.ContactBean;
import com.sky.fire.module.crm.contact.info.ContactsInfoActivity;

import java.util.List;

public class TeamMemberAdapter extends RecyclerView.Adapter {
    private List<ContactBean> mData;
    Context mContext;

    public TeamMemberAdapter(Context context, List<ContactBean> list) {
        mData = list;
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.team_member_item, parent, false);

        return new MemberViewholder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MemberViewholder viewholder = (MemberViewholder) holder;
        ContactBean contactBean = mData.get(position);

        viewholder.tvName.setText(contactBean.username);
        RequestBuilder<Drawable> builder = Glide.with(mContext)
                .load(contactBean.imgUrl);
        builder.apply(RequestOptions.placeholderOf(R.drawable.tt_default_avatar));
        builder.apply(RequestOptions.bitmapTransform(new CircleCrop()));
        builder.into(viewholder.ivAvatar);

        viewholder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The member goes to the next screen under the "userId" extra key, which
                // ContactsInfoActivity has to read under this exact name; mContext should be an
                // Activity context, as no new-task flag is added to the intent.
                Intent intent = new Intent(mContext, ContactsInfoActivity.class);
                intent.putExtra("userId", contactBean.userId);
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public static class MemberViewholder extends RecyclerView.ViewHolder {
        public TextView tvName;
        public ImageView ivAvatar;
        public View rootView;

        public MemberViewholder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            // The row root is looked up with an id from another package's R class, so
            // team_member_item must contain a view carrying that id or rootView is null when
            // onBindViewHolder sets its listener.
            rootView = itemView.findViewById(com.qiyukf.unicorn.R.id.root);

        }
    }
}

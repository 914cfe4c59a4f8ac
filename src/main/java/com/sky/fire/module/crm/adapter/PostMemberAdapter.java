/*
 * Shows a list of contacts as "@name" labels in a RecyclerView, one chat_at_list_item row per
 * contact. The list is held by reference from the constructor or from setData, which also asks the
 * view to rebind every row. onCreateViewHolder keeps the parent's context, and onBindViewHolder
 * writes the label through the MemberViewholder.
 */
package com.sky.fire.module.crm.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sky.fire.R;
import com.sky.fire.bean.ContactBean;

import java.util.List;

public class PostMemberAdapter extends RecyclerView.Adapter  {

    /**
     * Must not be null, since getItemCount and onBindViewHolder read it directly; setData swaps
     * the reference rather than copying items.
     */
    private List<ContactBean> mData;
    private Context mContext;

    public PostMemberAdapter(List<ContactBean> list){
        mData = list;
    }

    public void setData(List<ContactBean> list){
        mData = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.chat_at_list_item, parent, false);

        return new PostMemberAdapter.MemberViewholder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        PostMemberAdapter.MemberViewholder viewholder = (PostMemberAdapter.MemberViewholder) holder;

        ContactBean bean = mData.get(position);
        // An empty or null username leaves the label untouched, so no bare "@" is written.
        if(!TextUtils.isEmpty(bean.username)){
            viewholder.label.setText("@"+bean.username);
        }

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public static class MemberViewholder extends RecyclerView.ViewHolder{
        public TextView label;

        public MemberViewholder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.tv_label);
            itemView.findViewById(R.id.ly_ait_item);
        }
    }
}

/*
 * Lists groups, each row showing the group's name with an optional count and an icon chosen from
 * two tests. A tap goes to one of two screens or to a timed pair of EventBus events. A group with
 * a yunGroupId opens TeamActivity. Without one, an initialised group opens GroupActivity, and an
 * uninitialised one posts a loading event now and a closing event two seconds later. The list is
 * held by reference and replaced through setData, which redraws every row.
 */
package com.sky.fire.module.crm.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sky.fire.R;
import com.sky.fire.bean.EventMain;
import com.sky.fire.bean.Group;
import com.sky.fire.module.crm.team.GroupActivity;
import com.sky.fire.module.crm.team.TeamActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GroupAdapter extends RecyclerView.Adapter {
    /**
     * Must not be null, since getItemCount reads its size.
     */
    private List<Group> mData;
    private Context mContext;

    public GroupAdapter(List<Group> data, Context context) {
        mData = data;
        mContext = context;
    }

    public void setData(List<Group> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group, parent, false);
        return new GroupViewholder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GroupViewholder groupViewholder = (GroupViewholder) holder;
        final Group group = mData.get(position);
        // The count is shown only when non-empty. For example, name "Sales" with count "12" gives
        // "Sales(12)".
        String groupCount = "";
        if (!TextUtils.isEmpty(group.groupCount)) {
            groupCount = "(" + group.groupCount + ")";
        }
        groupViewholder.tvName.setText(group.name + groupCount);
        // The icon depends on whether the name starts with 特 and whether yunGroupId is non-empty.
        // Both true gives ic_group_special_yun; neither gives ic_group. The name must not be null.
        int icon = R.drawable.ic_group;
        if (group.name.startsWith("特")) {
            icon = R.drawable.ic_group_special;
        }

        if (!TextUtils.isEmpty(group.yunGroupId)) {
            icon = R.drawable.ic_group_yun;
            if (group.name.startsWith("特")) {
                icon = R.drawable.ic_group_special_yun;
            }
        }
        Glide.with(mContext).load(icon).into(groupViewholder.ivAvatar);
        groupViewholder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same yunGroupId test as the icon decides where the tap goes.
                if (TextUtils.isEmpty(group.yunGroupId)) {
                    if (group.ifInit) {
                        Intent intent = new Intent(mContext, GroupActivity.class);
                        intent.putExtra("titleName", group.name);
                        intent.putExtra("categoryId", group.id);
                        mContext.startActivity(intent);
                    } else {
                        // Posts event code 275 with true and a message, then the same code with
                        // false 2000 ms later, posted through the name view.
                        EventBus.getDefault().post(new EventMain(275, true, "该群组加载中请耐心等待…"));
                        groupViewholder.tvName.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().post(new EventMain(275, false));
                            }
                        }, 2000);
                    }
                } else {
                    // group.id is sent as baieGroupId and yunGroupId as teamId.
                    Intent intent = new Intent(mContext, TeamActivity.class);
                    intent.putExtra("baieGroupId", group.id);
                    intent.putExtra("teamId",group.yunGroupId);
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public static class GroupViewholder extends RecyclerView.ViewHolder {
        public TextView tvName;
        public ImageView ivAvatar;
        public View rootView;

        public GroupViewholder(View view) {
            super(view);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            ivAvatar = (ImageView) view.findViewById(R.id.iv_head);
            rootView = view.findViewById(R.id.root);
        }
    }
}

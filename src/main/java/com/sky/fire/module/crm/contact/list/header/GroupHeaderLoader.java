/*
 * Supplies the team header section of a sortable contact list: it keeps a full copy of the groups,
 * shows them in a nested list and narrows them by a fuzzy query. setGroupData stores the list,
 * builds or refreshes the nested GroupAdapter, and asks the root adapter to add its header and
 * footer the first time groups arrive. onBindViewHolder then attaches that adapter to the holder's
 * inner RecyclerView, so setGroupData has to run before binding for anything to appear. filter
 * runs an Android Filter over the copy, and its results replace the adapter data and add or remove
 * the root header.
 */
package com.sky.fire.module.crm.contact.list.header;

import android.text.TextUtils;
import android.view.View;
import android.widget.Filter;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.lib.letterssidebar.adapter.BaseSortRecyclerViewAdapter;
import com.common.lib.letterssidebar.utils.PinYin4jUtils;
import com.common.lib.letterssidebar.viewholder.BaseRecyclerViewHolder;
import com.common.lib.util.log.LogUtils;
import com.sky.fire.R;
import com.sky.fire.bean.Group;
import com.sky.fire.module.crm.adapter.GroupAdapter;
import com.sky.fire.module.crm.contact.list.IFuzzySearchRule;
import com.sky.fire.module.crm.contact.list.viewholder.HeaderBaseViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GroupHeaderLoader extends HeaderBaseLoader {
    public GroupHeaderLoader(BaseSortRecyclerViewAdapter rootAdapter) {
        super(rootAdapter);
    }

    /**
     * Copy of the list from the latest setGroupData call. Queries search it, and an empty query
     * restores the list to it.
     */
    public List<Group> groupBackDatas;
    /**
     * The list currently shown: the list last passed to setGroupData, or the latest filter result.
     */
    private List<Group> groupsData;
    /**
     * Created by the first setGroupData call. filter only starts once a non-empty copy exists, so
     * by the time publishResults uses this adapter it has been built.
     */
    GroupAdapter groupAdapter;

    @Override
    public int getLayoutId() {
        // The holder looks up subTitle and contact2_rv inside this layout.
        return R.layout.layout_recyclerview;
    }
    /**
     * Kept in a field because the Filter reads it later, when performFiltering runs.
     */
    public IFuzzySearchRule mIFuzzySearchRule;

    @Override
    public void filter(CharSequence charSequence, IFuzzySearchRule fuzzySearchRule) {
        mIFuzzySearchRule = fuzzySearchRule;

        // No filtering happens until a non-empty group list has been set, so the Filter is built
        // only when there is data to search.
        if (null != groupBackDatas && groupBackDatas.size() != 0) {
            if (null == mGroupFilter) {
                mGroupFilter = new GroupFuzzySearchFilter();
            }
            // Filter.filter queues the work: performFiltering runs on a worker thread and
            // publishResults on the UI thread, so the adapter changes after this method returns.
            mGroupFilter.filter(charSequence);
        }
    }

    /**
     * Holds the subtitle text and the inner list that shows the groups.
     */
    public static class DealerViewHolder extends HeaderBaseViewHolder {
        public TextView tvSubTitle;
        public RecyclerView groupRecyclerView;

        public DealerViewHolder(View itemView) {
            super(itemView);
            tvSubTitle = itemView.findViewById(R.id.subTitle);
            groupRecyclerView = itemView.findViewById(R.id.contact2_rv);
        }
    }

    @Override
    public BaseRecyclerViewHolder getRecyclerViewHolder(View view) {
        return new DealerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int index) {
        DealerViewHolder dealerViewHolder = (DealerViewHolder) holder;
        // With no groups, the holder keeps whatever the layout gives it.
        if (null == groupBackDatas || groupBackDatas.size() == 0)
            return;

        // The count comes from the full copy, not the filtered list, and is only set when the
        // first group has a non-empty yunGroupId. For example, three groups give the my_team
        // string formatted with "3".
        if (!TextUtils.isEmpty(groupBackDatas.get(0).yunGroupId))
            dealerViewHolder.tvSubTitle.setText(context.getString(R.string.my_team, groupBackDatas.size() + ""));
        dealerViewHolder.groupRecyclerView.setVisibility(View.VISIBLE);
        // A new LinearLayoutManager is made on each bind, giving a vertical list of groups.
        dealerViewHolder.groupRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        dealerViewHolder.groupRecyclerView.setAdapter(groupAdapter);


    }

    public void setGroupData(List<Group> groups) {
        LogUtils.e(groups);
        groupsData = groups;
        // Every call refreshes the copy. The first call builds the adapter on the passed list;
        // later calls only swap the adapter's data.
        groupBackDatas = new ArrayList<>();
        groupBackDatas.addAll(groups);
        if (null == groupAdapter) {
            groupAdapter = new GroupAdapter(groups, context);
        } else {
            groupAdapter.setData(groups);
        }

        // The root adapter gains its header and footer only when it has no header yet and the new
        // list has items. An empty list leaves the root adapter as it is.
        if (rootAdapter.getHeadViewSize() == 0 && groups.size() > 0) {
            rootAdapter.addHeaderAndFooter();
        }

        groupAdapter.notifyDataSetChanged();
    }

    /**
     * Built lazily by filter and reused for later queries.
     */
    private GroupFuzzySearchFilter mGroupFilter;

    /**
     * 模糊筛选
     */
    private class GroupFuzzySearchFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            FilterResults filterResults = new FilterResults();
            List<Group> filterDatas;
            // An empty query returns the full copy. Otherwise it scans the full copy as well, so a
            // shorter or changed query finds every match.
            if (TextUtils.isEmpty(charSequence)) {
                filterDatas = groupBackDatas;
            } else {
                filterDatas = new ArrayList<>();

                for (Group item : groupBackDatas) {
                    // The rule receives both the raw name and the list that stringToPinyin
                    // produces from it. How a match is decided is up to the rule.
                    if (mIFuzzySearchRule.accept(charSequence, item.name, Arrays.asList(PinYin4jUtils.stringToPinyin(item.name)))) {
                        filterDatas.add(item);
                    }
                }
            }

            filterResults.values = filterDatas;
            filterResults.count = filterDatas.size();
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {

            // For an empty query this is the copy itself, not a new list.
            groupsData = (List<Group>) filterResults.values;

            // When nothing matches, the root header is removed. When there are matches and no
            // header is present, it is added back. So the team section is hidden only while a
            // query matches no group.
            if (groupsData.size() == 0) {
                rootAdapter.removeHeader();
            } else if (rootAdapter.getHeadViewSize() == 0) {
                rootAdapter.addHeader();
            }
            groupAdapter.setData(groupsData);
        }
    }
}

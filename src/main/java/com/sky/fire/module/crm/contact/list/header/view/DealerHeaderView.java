/*
 * Builds the dealer header at the top of the contact list: the user's name and round avatar, a
 * delivery object row, a team list and a seller list. setGroupData and setSellerData each store
 * the shown list plus a separate copy, create or refresh their adapter, and call onBind. onBind
 * attaches the adapters, sets the click handlers and fills in the user row, so it runs again on
 * every data update. filter runs two Android Filters over the copies, and their results replace
 * the adapter data and show or hide the team and seller blocks. setObjectData decides whether the
 * object row appears.
 */
package com.sky.fire.module.crm.contact.list.header.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.common.lib.letterssidebar.utils.PinYin4jUtils;
import com.common.lib.util.log.LogUtils;
import com.orange.uikit.business.session.EventRN;
import com.sky.fire.R;
import com.sky.fire.bean.Group;
import com.sky.fire.bean.ObjectBean;
import com.sky.fire.bean.SaleReport;
import com.sky.fire.bean.SellerBean;
import com.sky.fire.global.Global;
import com.sky.fire.module.crm.adapter.GroupAdapter;
import com.sky.fire.module.crm.adapter.SellerAdapter;
import com.sky.fire.module.crm.contact.info.ContactInfoTransfer;
import com.sky.fire.module.crm.contact.list.IFuzzySearchRule;
import com.sky.fire.module.crm.object.ObjectEditActivity;
import com.sky.fire.module.crm.object.ObjectManagerActivity;
import com.sky.fire.utils.DateUtil;
import com.sky.fire.view.ObjectItemView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DealerHeaderView extends HeadBaseView {

    /**
     * onBind and the setters read these views, so they have to be assigned before any data is set.
     */
    public RelativeLayout rlDealer;
    public RelativeLayout rlObject;
    public RelativeLayout rlGroup;
    public ImageView ivAvatar;
    public ImageView ivInvite;
    public TextView tvUserName;
    public TextView tvTeamSubTitle;
    public TextView tvSaleTitle;
    public TextView tvCustomerTitle;
    public TextView tvNotice;
    public RecyclerView groupRecyclerView;
    public RecyclerView sellerRecyclerView;
    public LinearLayout lySell;

    public DealerHeaderView(Context context) {
        super(context);
    }

    @Override
    protected void onBind() {
        //团队
        if (null != groupBackDatas && groupBackDatas.size() > 0) {
            // Shows the team block only when the shown list is non-empty and the block is hidden.
            // After a filter has hidden it, an empty shown list keeps it hidden.
            if (groupsData.size() != 0 && !rlGroup.isShown())
                rlGroup.setVisibility(View.VISIBLE);
            // The subtitle counts the full copy, and is set only when the first group has a
            // yunGroupId.
            if (!TextUtils.isEmpty(groupBackDatas.get(0).yunGroupId))
                tvTeamSubTitle.setText(context.getString(R.string.my_team, groupBackDatas.size() + ""));
            groupRecyclerView.setVisibility(View.VISIBLE);
            groupRecyclerView.setLayoutManager(new LinearLayoutManager(context));
            groupRecyclerView.setAdapter(groupAdapter);
        }
        //导购
        if (null != sellersBackData && sellersBackData.size() > 0) {
            if (sellersData.size() != 0 && !lySell.isShown())
                lySell.setVisibility(View.VISIBLE);
            sellerRecyclerView.setVisibility(View.VISIBLE);
            sellerRecyclerView.setLayoutManager(new LinearLayoutManager(context));
            sellerRecyclerView.setAdapter(sellerAdapter);
        }
        // setOnClickListener replaces any earlier listener, so repeated onBind calls leave one
        // handler per view.
        rlDealer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
 
                statistical("sygj-客户名单-会员名");
                ContactInfoTransfer.start(context, Global.USERID);
            }
        });

        tvNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
   
                statistical("sygj-客户名单-提醒制定");
                Intent intent = new Intent(context, ObjectEditActivity.class);
                ((Activity) context).startActivityForResult(intent, 50002);
            }
        });

        rlObject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
 
                statistical("sygj-客户名单-出货套数");
                Intent intent = new Intent(context, ObjectManagerActivity.class);
                intent.putExtra("userId", Global.USERID);
                // Sends the bean and report stored by the last setObjectData call. Both stay null
                // unless that call reached its final branch.
                intent.putExtra("object", objectBean);
                intent.putExtra("saleReport", saleReport);
                context.startActivity(intent);
            }
        });

        //个人相关信息
        tvUserName.setText(Global.userName);
        // Glide loads the avatar with a loading placeholder and a circular crop. Both options are
        // applied before into starts the load.
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(Global.avatar);
        requestBuilder.apply(RequestOptions.placeholderOf(R.mipmap.icon_img_loading));
        requestBuilder.apply(RequestOptions.bitmapTransform(new CircleCrop()));
        requestBuilder.into(ivAvatar);

 
        tvSaleTitle.setOnClickListener(null);
        tvTeamSubTitle.setOnClickListener(null);
        tvCustomerTitle.setOnClickListener(null);
    }

    /**
     * Only the invite icon reacts here: it posts an EventRN on the default EventBus. Any other
     * view id is ignored.
     */
    public void clickView(View view) {
        if (view.getId() == R.id.iv_invite) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("needBackNative", "true");
            final EventRN event = new EventRN(90202, "invite", map);
            EventBus.getDefault().post(event);
        }
    }

    /**
     * Full copy of the groups from the latest setGroupData call. onBind and the group filter read
     * it, while groupsData holds the list shown after filtering.
     */
    public List<Group> groupBackDatas;
    private List<Group> groupsData;
    GroupAdapter groupAdapter;

    /**
     * Same copy pattern as the seller data: every call refreshes the copy; the adapter comes from
     * the first call.
     */
    public void setGroupData(List<Group> groups) {
        LogUtils.e(groups);
        groupsData = groups;
        groupBackDatas = new ArrayList<>();
        groupBackDatas.addAll(groups);
        if (null == groupAdapter) {
            // The adapter is built on the passed list, not on the copy, so the shown data and the
            // copy start out as separate lists.
            groupAdapter = new GroupAdapter(groups, context);
        } else {
            groupAdapter.setData(groups);
        }

        onBind();
    }

    /**
     * Full seller copy, refreshed by each setSellerData call. The seller filter searches it, and
     * an empty query returns it as is.
     */
    public List<SellerBean> sellersBackData;
    private List<SellerBean> sellersData;
    SellerAdapter sellerAdapter;

    public void setSellerData(List<SellerBean> sellers) {
        sellersData = sellers;
        sellersBackData = new ArrayList<>();
        sellersBackData.addAll(sellers);
        if (null == sellerAdapter) {
            sellerAdapter = new SellerAdapter(sellers, context);
        } else {
            sellerAdapter.setData(sellers);
        }

        onBind();
    }

    public ObjectBean objectBean;
    public SaleReport saleReport;

    public void setObjectData(ObjectBean bean, SaleReport report) {
        // While DateUtil.isCompileDate accepts the current time and no bean with an id is given,
        // the row and the notice are shown. The stored bean and report are left unchanged.
        if (DateUtil.isCompileDate(System.currentTimeMillis()) && (null == bean || TextUtils.isEmpty(bean.id))) {
            rlObject.setVisibility(View.VISIBLE);
            tvNotice.setVisibility(View.VISIBLE);

         
            return;
        }
        // Outside that case, a missing bean or id hides the row.
        if (null == bean || TextUtils.isEmpty(bean.id)) {
            rlObject.setVisibility(View.GONE);
            return;
        }

        rlObject.setVisibility(View.VISIBLE);
        objectBean = bean;
        saleReport = report;
        // Clearing first means repeated calls show a single item. report is read here, so it must
        // not be null. For example, a selfCount of 5 gives the alert text "5".
        rlObject.removeAllViews();
        addObjectItem(rlObject, context.getString(R.string.my_object), bean.deliveryCount, report.selfCount + "");
    }

    public void setSubTitleVisiable(boolean visiable) {
        tvCustomerTitle.setVisibility(visiable ? View.VISIBLE : View.GONE);
    }


    public void addObjectItem(ViewGroup parentView, String title, String nums, String alert) {
        // Adds nothing when nums is empty, so a bean with no deliveryCount leaves the row visible
        // but empty.
        if (TextUtils.isEmpty(nums))
            return;
        ObjectItemView item = new ObjectItemView(context);
        item.setData(title, nums, alert, true);
        parentView.addView(item);
    }

    /**
     * Each list has its own Filter, built lazily on the first query. A list whose copy is null or
     * empty is not filtered, so its block keeps its current state.
     */
    @Override
    public void filter(CharSequence charSequence, IFuzzySearchRule fuzzySearchRule) {
        mIFuzzySearchRule = fuzzySearchRule;
        if (null != groupBackDatas && groupBackDatas.size() != 0) {
            if (null == mGroupFilter) {
                mGroupFilter = new GroupFuzzySearchFilter();
            }
            mGroupFilter.filter(charSequence);
        }
        if (null != sellersBackData && sellersBackData.size() != 0) {
            if (null == mSellerFilter) {
                mSellerFilter = new SellerFuzzySearchFilter();
            }
            mSellerFilter.filter(charSequence);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_dealer_header;
    }


    /**
     * Stored here so that the worker-thread filtering step can read it.
     */
    public IFuzzySearchRule mIFuzzySearchRule;
    private SellerFuzzySearchFilter mSellerFilter;
    private GroupFuzzySearchFilter mGroupFilter;

    /**
     * 模糊筛选
     */
    private class GroupFuzzySearchFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            FilterResults filterResults = new FilterResults();
            List<Group> filterDatas;
            if (TextUtils.isEmpty(charSequence)) {
                filterDatas = groupBackDatas;
            } else {
                filterDatas = new ArrayList<>();

                // Scans the full copy, so a shorter or changed query finds every match.
                for (Group item : groupBackDatas) {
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

            // For an empty query this points at the copy itself rather than at a new list.
            groupsData = (List<Group>) filterResults.values;

            // Unlike onBind, this both hides and shows the team block. A query with no group match
            // hides it, and clearing the query shows it again.
            if (groupsData.size() == 0) {
                rlGroup.setVisibility(View.GONE);
            } else {
                rlGroup.setVisibility(View.VISIBLE);
            }
            groupAdapter.setData(groupsData);
        }
    }

    /**
     * 模糊筛选
     */
    private class SellerFuzzySearchFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            FilterResults filterResults = new FilterResults();
            List<SellerBean> filterDatas;
            if (TextUtils.isEmpty(charSequence)) {
                filterDatas = sellersBackData;
            } else {
                filterDatas = new ArrayList<>();

                // Like the group filter, this scans the full seller copy.
                for (SellerBean item : sellersBackData) {
                    // Sellers are matched on sellnick and its pinyin list, where groups are
                    // matched on name.
                    if (mIFuzzySearchRule.accept(charSequence, item.sellnick, Arrays.asList(PinYin4jUtils.stringToPinyin(item.sellnick)))) {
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

            // The shown seller list is replaced here, and for an empty query it becomes the copy
            // itself.
            sellersData = (List<SellerBean>) filterResults.values;

            // lySell follows the result size in the same way that rlGroup does for groups.
            if (sellersData.size() == 0) {
                lySell.setVisibility(View.GONE);
            } else {
                lySell.setVisibility(View.VISIBLE);
            }
            sellerAdapter.setData(sellersData);
        }
    }
}

/*
 * Shows one card per ObjectBean, pairing each target value with a reported figure. The figures
 * come from a SaleReport looked up by the bean's settled creation date. setSaleReport swaps in a
 * new date-keyed map and redraws, so cards bound earlier show an empty SaleReport's defaults until
 * then. Each bind clears and refills the two target containers, hides empty planning and support
 * blocks, and shows a fold arrow when any target or text exists. The fold state lives on the bean,
 * so it survives recycling. mContext is taken from the parent in onCreateViewHolder, and binding
 * and addObjectItem rely on it.
 */
package com.sky.fire.module.crm.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.lib.util.log.LogUtils;
import com.sky.fire.R;
import com.sky.fire.bean.ObjectBean;
import com.sky.fire.bean.SaleReport;
import com.sky.fire.utils.DateUtil;
import com.sky.fire.view.ObjectItemView;

import java.util.HashMap;
import java.util.List;

public class ObjectAdapter extends RecyclerView.Adapter {
    private List<ObjectBean> historyList;
    /**
     * Keyed by the string DateUtil.getSettleDate returns for a bean's createTime. Starts empty.
     */
    HashMap<String, SaleReport> saleReportHashMap;
    /**
     * Set when the first holder is created. Binding and addObjectItem read it.
     */
    private Context mContext;

    public ObjectAdapter(List<ObjectBean> historyList) {
        this.historyList = historyList;
        saleReportHashMap = new HashMap<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_object, parent, false);
        return new ObjecttViewholder(view);
    }

    public void setSaleReport(HashMap<String, SaleReport> saleReportHashMap) {
        // A null map is ignored and the current one is kept.
        if (saleReportHashMap != null) {
            this.saleReportHashMap = saleReportHashMap;
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ObjectBean objectBean = historyList.get(position);
        final ObjecttViewholder objecttViewholder = (ObjecttViewholder) holder;

        // The converted date must match the map's key format; otherwise every row falls back to an
        // empty report.
        String createTime = DateUtil.getSettleDate(objectBean.createTime);
        SaleReport saleReport;
        if (saleReportHashMap.containsKey(createTime)) {
            saleReport = saleReportHashMap.get(createTime);
        } else {
            // A fresh SaleReport supplies its default field values, which are printed as the
            // reported figures.
            saleReport = new SaleReport();
        }
        LogUtils.e("saleReport time" + createTime);

        LogUtils.e("saleReport" + saleReport);

        // The year heading shows only when yearTitle is non-empty. Otherwise it is hidden, so a
        // recycled row does not keep an old heading.
        if (!TextUtils.isEmpty(objectBean.yearTitle)) {
            objecttViewholder.tvAgeTitle.setVisibility(View.VISIBLE);
            objecttViewholder.tvAgeTitle.setText(mContext.getString(R.string.object_age, objectBean.yearTitle));
        } else {
            objecttViewholder.tvAgeTitle.setVisibility(View.GONE);
        }
        // A leading zero is dropped from the month, so "03" becomes "3". monthTitle must not be
        // null.
        String tittle = objectBean.monthTitle;
        if (tittle.startsWith("0")) {
            tittle = objectBean.monthTitle.substring(1, objectBean.monthTitle.length());
        }
        objecttViewholder.tvSubTitle.setText(mContext.getString(R.string.object_age_sub, tittle));

        // Holders are recycled, so old item views are removed before this bean's views are added.
        objecttViewholder.flContainer.removeAllViews();
        objecttViewholder.lyContainer.removeAllViews();
        // Delivery goes in the first-row frame and the other four targets go in the list below.
        // Each pairs the bean's target with the matching report field, turned into text.
        addObjectItem(objecttViewholder.flContainer, mContext.getString(R.string.object_delivery), objectBean.deliveryCount, saleReport.selfCount + "");
        addObjectItem(objecttViewholder.lyContainer, mContext.getString(R.string.object_orders), objectBean.ordersCount, saleReport.orderQuantity + "");
        addObjectItem(objecttViewholder.lyContainer, mContext.getString(R.string.object_metting), objectBean.meettingCount, saleReport.ticketNum + "");
        addObjectItem(objecttViewholder.lyContainer, mContext.getString(R.string.object_deal), objectBean.dealGeneralCount, saleReport.newTotal + "");
        addObjectItem(objecttViewholder.lyContainer, mContext.getString(R.string.object_newShopkeeper), objectBean.newShopkeeperCount, saleReport.newOwner + "");
        // An empty text hides the block. A non-empty one sets the text and shows the block again.
        changeItemLayout(objectBean.personalPlanning, objecttViewholder.rlPlan, objecttViewholder.tvPersonPlanning);
        changeItemLayout(objectBean.needForSupport, objecttViewholder.rlSupport, objecttViewholder.tvNeedSupport);
        // The arrow shows when any of the five targets or either of the two texts is non-empty.
        if (!TextUtils.isEmpty(objectBean.deliveryCount) || !TextUtils.isEmpty(objectBean.ordersCount) || !TextUtils.isEmpty(objectBean.meettingCount)
                || !TextUtils.isEmpty(objectBean.dealGeneralCount) || !TextUtils.isEmpty(objectBean.newShopkeeperCount) || !TextUtils.isEmpty(objectBean.personalPlanning)
                || !TextUtils.isEmpty(objectBean.needForSupport)) {
            objecttViewholder.ivArrow.setVisibility(View.VISIBLE);
        } else {
            objecttViewholder.ivArrow.setVisibility(View.GONE);
        }
        // A recycled row takes this bean's fold state, as a click sets it below.
        objecttViewholder.ivArrow.setImageResource(objectBean.fold ? R.drawable.ic_arrow_down : R.drawable.ic_arrow_up);
        objecttViewholder.lyFold.setVisibility(objectBean.fold ? View.GONE : View.VISIBLE);
        objecttViewholder.ivArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fold state is kept on the bean and written back at the position captured
                // when the row was bound. Binding applies it to the arrow image and lyFold too.
                objectBean.fold = !objectBean.fold;
                historyList.set(position, objectBean);
                if (objectBean.fold) {
                    objecttViewholder.ivArrow.setImageResource(R.drawable.ic_arrow_down);
                    objecttViewholder.lyFold.setVisibility(View.GONE);
                } else {
                    objecttViewholder.ivArrow.setImageResource(R.drawable.ic_arrow_up);
                    objecttViewholder.lyFold.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Skips an empty target, so only targets that are set get a row. A new ObjectItemView is built
     * on every call.
     */
    public void addObjectItem(ViewGroup viewGroup, String title, String value, String selfReport) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        ObjectItemView objectItemView = new ObjectItemView(mContext);
        objectItemView.setData(title, value, selfReport);
        viewGroup.addView(objectItemView);
    }

    public void changeItemLayout(String des, View viewGroup, TextView textView) {
        if (TextUtils.isEmpty(des)) {
            viewGroup.setVisibility(View.GONE);
        } else {
            viewGroup.setVisibility(View.VISIBLE);
            textView.setText(des);
        }
    }


    @Override
    public int getItemCount() {
        // historyList must not be null.
        return historyList.size();
    }

    /**
     * Holds the card's views, looked up once each time item_object is inflated.
     */
    public static class ObjecttViewholder extends RecyclerView.ViewHolder {
        TextView tvAgeTitle;
        LinearLayout lyFold;
        TextView tvSubTitle;
        RelativeLayout rlPlan;
        TextView tvPersonPlanning;
        RelativeLayout rlSupport;
        TextView tvNeedSupport;
        ImageView ivArrow;
        FrameLayout flContainer;
        LinearLayout lyContainer;

        public ObjecttViewholder(View view) {
            super(view);
            // 时间
            tvAgeTitle = (TextView) view.findViewById(R.id.tv_age_title);
            //详细目标
            lyFold = (LinearLayout) view.findViewById(R.id.ly_fold);
            // 截止字符串
            tvSubTitle = (TextView) view.findViewById(R.id.tv_sub_title);
            // 个人规划
            rlPlan = (RelativeLayout) view.findViewById(R.id.rl_plan);
            // 规划内容
            tvPersonPlanning = (TextView) view.findViewById(R.id.tv_person_planning);
            // 请求支持
            rlSupport = (RelativeLayout) view.findViewById(R.id.rl_support);
            // 支持内容
            tvNeedSupport = (TextView) view.findViewById(R.id.tv_need_support);
            // 箭头
            ivArrow = (ImageView) view.findViewById(R.id.iv_arrow);
            // 第一行
            flContainer = (FrameLayout) view.findViewById(R.id.fl_item);
            // 第二行至结束
            lyContainer = (LinearLayout) view.findViewById(R.id.ly_container);
        }
    }
}

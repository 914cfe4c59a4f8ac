/*
 * A header view that lists sellers in a nested RecyclerView. setSellerData keeps the passed list
 * as the shown data and also stores a separate copy. It creates the SellerAdapter on the first
 * call, or swaps its data on later calls, and then calls onBind. onBind shows the seller block and
 * attaches the adapter only when the copy holds at least one seller.
 */
package com.sky.fire.module.crm.contact.list.header.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sky.fire.R;
import com.sky.fire.bean.SellerBean;
import com.sky.fire.module.crm.adapter.SellerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChooseHeaderView extends HeadBaseView {
    public RecyclerView sellerRecyclerView;
    public LinearLayout lySell;

    public ChooseHeaderView(Context context) {
        super(context);
    }

    @Override
    protected void onBind() {
        if (null != sellersBackData && sellersBackData.size() > 0) {
            // The block is made visible only if it is currently hidden. Nothing in this class
            // hides it, so an empty list leaves the block's previous visibility in place.
            if (sellersData.size() != 0 && !lySell.isShown())
                lySell.setVisibility(View.VISIBLE);
            sellerRecyclerView.setVisibility(View.VISIBLE);
            sellerRecyclerView.setLayoutManager(new LinearLayoutManager(context));
            sellerRecyclerView.setAdapter(sellerAdapter);
        }

    }

    /**
     * Refreshed by every setSellerData call. onBind checks its size to decide whether to show the
     * seller list.
     */
    public List<SellerBean> sellersBackData;
    private List<SellerBean> sellersData;
    SellerAdapter sellerAdapter;

    public void setSellerData(List<SellerBean> sellers) {
        sellersData = sellers;
        // Every call refreshes the copy. The first call builds the adapter on the passed list;
        // later calls only replace the adapter's data.
        sellersBackData = new ArrayList<>();
        sellersBackData.addAll(sellers);
        if (null == sellerAdapter) {
            sellerAdapter = new SellerAdapter(sellers, context);
        } else {
            sellerAdapter.setData(sellers);
        }

        onBind();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_choose_seller_head;
    }
}

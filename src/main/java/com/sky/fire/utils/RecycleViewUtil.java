package com.sky.fire.utils;

import androidx.recyclerview.widget.RecyclerView;

import com.common.lib.ptr.PtrClassicFrameLayout;
import com.common.lib.ptr.PtrUIHandler;
import com.common.lib.recycleview.adapt.BaseSimpleAdapt;
import com.common.lib.recycleview.util.BaseRecycleViewUtil;

/**
 * The app's paging: pages of 20, the refresh layout's classic header, and the "no more data"
 * footer once the last page is in.
 */
public class RecycleViewUtil<V> extends BaseRecycleViewUtil<V> {

    public RecycleViewUtil(PtrClassicFrameLayout refreshLayout, RecyclerView recyclerView, BaseSimpleAdapt simpleAdapter,
                           boolean hasFooter, LoadDataListener listener) {
        super(refreshLayout, recyclerView, simpleAdapter, hasFooter, listener);
    }

    /**
     * None: the classic header of PtrClassicFrameLayout stays.
     */
    @Override
    public PtrUIHandler getPtrUIHandler() {
        return null;
    }

    @Override
    public int getPageSize() {
        return 20;
    }

    @Override
    public boolean isShowFootViewWhenLoadOver() {
        return true;
    }
}

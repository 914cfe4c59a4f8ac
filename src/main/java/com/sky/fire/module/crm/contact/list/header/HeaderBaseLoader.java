/*
 * Base for header sections plugged into a sortable list adapter. Each subclass supplies a layout,
 * creates and binds its view holder, and narrows its data by a fuzzy query. The constructor reads
 * the context from the adapter's ctx field, so the adapter passed in must not be null.
 */
package com.sky.fire.module.crm.contact.list.header;

import android.content.Context;
import android.view.View;

import com.common.lib.letterssidebar.adapter.BaseSortRecyclerViewAdapter;
import com.common.lib.letterssidebar.viewholder.BaseRecyclerViewHolder;
import com.sky.fire.module.crm.contact.list.IFuzzySearchRule;

public abstract class HeaderBaseLoader {
    Context context;
    BaseSortRecyclerViewAdapter rootAdapter;

    public HeaderBaseLoader(BaseSortRecyclerViewAdapter rootAdapter) {
        this.rootAdapter = rootAdapter;
        context = rootAdapter.ctx;
    }

    public abstract int getLayoutId();

    public abstract BaseRecyclerViewHolder getRecyclerViewHolder(View view);

    public abstract void onBindViewHolder(BaseRecyclerViewHolder holder, int index);

    public abstract void filter(CharSequence charSequence, IFuzzySearchRule fuzzySearchRule);
}

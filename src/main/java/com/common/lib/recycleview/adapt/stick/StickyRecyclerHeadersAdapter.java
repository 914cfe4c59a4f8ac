/*
 * Adapter contract that exposes one count, getItemStickyCount, typed by the adapter's view holder.
 */
package com.common.lib.recycleview.adapt.stick;

import androidx.recyclerview.widget.RecyclerView;

public interface StickyRecyclerHeadersAdapter<VH extends RecyclerView.ViewHolder> {
    int getItemStickyCount();
}

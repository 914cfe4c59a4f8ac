/*
 * Holder type that adds nothing to BaseRecyclerViewHolder and only passes the item view to its
 * constructor.
 */
package com.sky.fire.module.crm.contact.list.viewholder;

import android.view.View;

import com.common.lib.letterssidebar.viewholder.BaseRecyclerViewHolder;

public class HeaderBaseViewHolder extends BaseRecyclerViewHolder {

    public HeaderBaseViewHolder(View itemView) {
        super(itemView);
    }


}

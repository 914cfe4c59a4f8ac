/*
 * A header view holder whose protected constructor passes a null view to the parent constructor.
 */
package com.sky.fire.module.crm.contact.list.header;

import com.sky.fire.module.crm.contact.list.viewholder.HeaderBaseViewHolder;

public class DealerViewHolder extends HeaderBaseViewHolder {

    protected DealerViewHolder() {
        super(null);

    }
}

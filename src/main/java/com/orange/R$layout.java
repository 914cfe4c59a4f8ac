package com.orange;

/**
 * Layouts that the com.orange classes inflate, taken from the app's resource table (com.sky.fire.R).
 */
public final class R$layout {
    public static final int item_msg_option = com.sky.fire.R.layout.item_msg_option;
    public static final int layout_im_business_data = com.sky.fire.R.layout.layout_im_business_data;
    public static final int layout_im_order_query = com.sky.fire.R.layout.layout_im_order_query;
    public static final int layout_order_notice = com.sky.fire.R.layout.layout_order_notice;
    public static final int layout_sys_notice = com.sky.fire.R.layout.layout_sys_notice;

    private R$layout() {
    }
}

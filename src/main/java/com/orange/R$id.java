/*
 * Re-exports view ids from com.sky.fire.R as constants in com.orange, so code in that package can
 * name them without importing the app's R class.
 */
package com.orange;

/**
 * View ids that the com.orange classes read, taken from the app's resource table (com.sky.fire.R).
 */
public final class R$id {
    public static final int ly_label = com.sky.fire.R.id.ly_label;
    public static final int ly_root = com.sky.fire.R.id.ly_root;
    public static final int recycler_view = com.sky.fire.R.id.recycler_view;
    public static final int tv_content = com.sky.fire.R.id.tv_content;
    public static final int tv_distribution = com.sky.fire.R.id.tv_distribution;
    public static final int tv_go = com.sky.fire.R.id.tv_go;
    public static final int tv_goods = com.sky.fire.R.id.tv_goods;
    public static final int tv_more = com.sky.fire.R.id.tv_more;
    public static final int tv_pin = com.sky.fire.R.id.tv_pin;
    public static final int tv_subtitle = com.sky.fire.R.id.tv_subtitle;
    public static final int tv_title = com.sky.fire.R.id.tv_title;

    /**
     * The private constructor keeps the class from being instantiated, since it only holds
     * constants.
     */
    private R$id() {
    }
}

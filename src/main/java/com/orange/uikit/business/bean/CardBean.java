package com.orange.uikit.business.bean;

import java.util.List;

/**
 * 传送门名片内容：类型、名称、副标题及选项
 */
public class CardBean {
    public String extType;
    public String name;
    public String title;
    public List<Option> items;

    /**
     * 名片选项：type 为 1 时 url 是 RN 页面路由，为 2 时是网页地址
     */
    public static class Option {
        public String name;
        public String url;
        public int type;

        public int getType() {
            return type;
        }
    }
}

/*
 * Wraps the list of LabelBean items that a list response carries.
 */
package com.orange.uikit.business.session.module.label;

import com.orange.uikit.business.bean.LabelBean;

import java.util.List;

/**
 * 传送门列表接口的返回
 */
public class MenuList {
    public List<LabelBean> items;
}

package com.common.lib.letterssidebar.entity;

/**
 * 字母侧栏列表项的基类。
 */
public class SortModel {
}

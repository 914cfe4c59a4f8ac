/*
 * Plain data holder with public fields and no behaviour.
 */
package com.orange.uikit.business.bean;

/**
 * 快捷标签（传送门）：id，名称，类型（陈列模式、数据名片、传送门、消息提醒）
 */
public class LabelBean {
    public String id;
    public String name;
    public String extType;
}

/*
 * Plain event object that carries one of the refresh codes listed below, plus optional
 * loading-dialog settings.
 */
package com.sky.fire.bean;

public class EventMain {

    // 首页刷新  1
    // 数据统计刷新 2
    // 商户列表刷新 3
    // 考试刷新（家长端去考试刷新个人中心每日任务刷新考试列表）   4
    public int status;

    public boolean isShowLoading;
    public String loadingLabel;

    /**
     * isShowLoading stays false and loadingLabel stays null here; only the three-argument form
     * sets a label.
     */
    public EventMain(int status) {
        this.status = status;
    }


    public EventMain(int status, boolean isShowLoading) {
        this.status = status;
        this.isShowLoading = isShowLoading;
    }

    public EventMain(int status, boolean isShowLoading, String loadingLabel) {
        this.status = status;
        this.isShowLoading = isShowLoading;
        this.loadingLabel = loadingLabel;
    }

}

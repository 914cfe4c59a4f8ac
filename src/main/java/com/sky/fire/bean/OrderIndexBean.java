/*
 * Holds the figures for a daily report search and a ranking search as text, and moves them through
 * a Parcel after the BaseBean fields. The first twelve strings serve the report search and the
 * last four the ranking search, as the field comments mark. Nothing is parsed or computed here, so
 * a value such as 66.6667 stays text and null stays null.
 */
package com.sky.fire.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 日报搜索 排名搜索
 */
public class OrderIndexBean extends BaseBean {
    /**
     * count : 6
     * mCount : 2
     * mSelfCount : 2
     * mTotalCount : 6
     * marketingCount : 4
     * repertoryCount : 0
     * requestNo : null
     * selfCount : 2
     * totalCount : 6
     * totleMarketingIndex : 66.6667
     * purchasingCount : 0
     * score : 5.3333
     * totalSellNum : null
     */


    public String count; // 清货 积分
    public String mCount; // 清货下单
    public String mSelfCount; // 清货 积分
    public String mTotalCount; //  清货数量
    public String marketingCount; // 营销数量
    public String repertoryCount;// 铺货数
    public String requestNo;
    public String selfCount; // 营销 积分
    public String totalCount;// 营销数量
    public String totleMarketingIndex; //  营销 百分比
    public String purchasingCount; // 采购
    public String score; // 清货 积分

//    排名搜索
    public String totalSellNum; // 总销售额
    public String sepcialNum;// 专营
    public String activeNum;// 活跃
    public String quietNum; // 沉默

    public OrderIndexBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Sixteen strings in declaration order, count through quietNum; the Parcel constructor
        // must read them in this same order, because swapping two lines would put one figure into
        // another field with no error.
        dest.writeString(this.count);
        dest.writeString(this.mCount);
        dest.writeString(this.mSelfCount);
        dest.writeString(this.mTotalCount);
        dest.writeString(this.marketingCount);
        dest.writeString(this.repertoryCount);
        dest.writeString(this.requestNo);
        dest.writeString(this.selfCount);
        dest.writeString(this.totalCount);
        dest.writeString(this.totleMarketingIndex);
        dest.writeString(this.purchasingCount);
        dest.writeString(this.score);
        // The ranking fields follow the report fields, so a bean filled only by the daily report
        // search still writes four nulls here, and they read back as null.
        dest.writeString(this.totalSellNum);
        dest.writeString(this.sepcialNum);
        dest.writeString(this.activeNum);
        dest.writeString(this.quietNum);
    }

    protected OrderIndexBean(Parcel in) {
        super(in);
        this.count = in.readString();
        this.mCount = in.readString();
        this.mSelfCount = in.readString();
        this.mTotalCount = in.readString();
        this.marketingCount = in.readString();
        this.repertoryCount = in.readString();
        this.requestNo = in.readString();
        this.selfCount = in.readString();
        this.totalCount = in.readString();
        this.totleMarketingIndex = in.readString();
        this.purchasingCount = in.readString();
        this.score = in.readString();
        this.totalSellNum = in.readString();
        this.sepcialNum = in.readString();
        this.activeNum = in.readString();
        this.quietNum = in.readString();
    }

    public static final Parcelable.Creator<OrderIndexBean> CREATOR = new Parcelable.Creator<OrderIndexBean>() {
        @Override
        public OrderIndexBean createFromParcel(Parcel source) {
            return new OrderIndexBean(source);
        }

        @Override
        public OrderIndexBean[] newArray(int size) {
            return new OrderIndexBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

}

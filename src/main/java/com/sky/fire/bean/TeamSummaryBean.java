/*
 * Team summary row of eight member and customer counters, built on BaseBean's parcel format. The
 * base class writes its fields first, and the eight ints follow in declaration order.
 * TeamSummaryListBean rebuilds lists of these rows through CREATOR.
 */
package com.sky.fire.bean;

import android.os.Parcel;

/**
 * 团队子项
 */
public class TeamSummaryBean extends BaseBean {


    public int activeCount;//活跃会员数

    public int customerCount;//经营客户数

    public int discountCount;//达成折扣数

    public int dormancyCount;//休眠会员数

    public int intermediateCount;//中级会员数

    public int primaryCount;//初级会员数

    public int seniorCount;//高级会员数

    public int specialCount;//特殊会员数

    public TeamSummaryBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The counters are ints, so an unset value travels as 0 rather than null. The eight reads
        // in the Parcel constructor must keep this exact order.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.activeCount);
        dest.writeInt(this.customerCount);
        dest.writeInt(this.discountCount);
        dest.writeInt(this.dormancyCount);
        dest.writeInt(this.intermediateCount);
        dest.writeInt(this.primaryCount);
        dest.writeInt(this.seniorCount);
        dest.writeInt(this.specialCount);
    }

    protected TeamSummaryBean(Parcel in) {
        // Consumes the base fields before the counters, mirroring writeToParcel.
        super(in);
        this.activeCount = in.readInt();
        this.customerCount = in.readInt();
        this.discountCount = in.readInt();
        this.dormancyCount = in.readInt();
        this.intermediateCount = in.readInt();
        this.primaryCount = in.readInt();
        this.seniorCount = in.readInt();
        this.specialCount = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each entry of TeamSummaryListBean.items is rebuilt through this creator.
     */
    public static final Creator<TeamSummaryBean> CREATOR = new Creator<TeamSummaryBean>() {
        @Override
        public TeamSummaryBean createFromParcel(Parcel source) {
            return new TeamSummaryBean(source);
        }

        @Override
        public TeamSummaryBean[] newArray(int size) {
            return new TeamSummaryBean[size];
        }
    };
}

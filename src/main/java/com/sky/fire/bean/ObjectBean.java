/*
 * Holds one month's targets as text counts with a year and month title, plus two screen flags,
 * fold and hasOld, that have no key in the JSON sample above. Everything, flags included, is
 * written into a Parcel after the BaseBean fields, so a restored bean keeps its fold and load
 * state. toString prints the server fields but leaves out monthTitle, fold and hasOld.
 */
package com.sky.fire.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 每月目标
 */
public class ObjectBean extends BaseBean {

    /**
     * createTime : null
     * dealGeneralCount : 0
     * deliveryCount : 0
     * id : 53
     * meettingCount : 0
     * needForSupport : 0
     * newShopkeeperCount : 100
     * ordersCount : 0
     * personalPlanning : null
     * userId : 4
     * yearTitle : 2019
     */

    public String createTime;
    public String dealGeneralCount;// 总交易
    public String deliveryCount;// 总出货
    public String id;
    public String meettingCount;// 出席会议
    public String needForSupport;// 需求支持
    public String newShopkeeperCount;// 新增经销商
    public String ordersCount;// 成功下单
    public String personalPlanning;// 个人规划
    public String userId;
    public String yearTitle;
    public String monthTitle;

    // 页面操作
    public boolean fold = true; // 伸缩
    /**
     * Both flags keep these starting values, fold true and hasOld false, unless code sets them or
     * a Parcel restores them.
     */
    public boolean hasOld = false; // 是否有以往 书否加载过
    public ObjectBean() {
    }
    /**
     * Omits monthTitle and both flags, so two beans that differ only in those print the same text.
     */
    @Override
    public String toString() {
        return "ObjectBean{" +
                "createTime='" + createTime + '\'' +
                ", dealGeneralCount='" + dealGeneralCount + '\'' +
                ", deliveryCount='" + deliveryCount + '\'' +
                ", id='" + id + '\'' +
                ", meettingCount='" + meettingCount + '\'' +
                ", needForSupport='" + needForSupport + '\'' +
                ", newShopkeeperCount='" + newShopkeeperCount + '\'' +
                ", ordersCount='" + ordersCount + '\'' +
                ", personalPlanning='" + personalPlanning + '\'' +
                ", userId='" + userId + '\'' +
                ", yearTitle='" + yearTitle + '\'' +
                '}';
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the contract with the Parcel constructor: BaseBean fields, then eleven
        // strings from createTime to yearTitle, then monthTitle, then the two flags as bytes.
        super.writeToParcel(dest, flags);
        dest.writeString(this.createTime);
        dest.writeString(this.dealGeneralCount);
        dest.writeString(this.deliveryCount);
        dest.writeString(this.id);
        dest.writeString(this.meettingCount);
        dest.writeString(this.needForSupport);
        dest.writeString(this.newShopkeeperCount);
        dest.writeString(this.ordersCount);
        dest.writeString(this.personalPlanning);
        dest.writeString(this.userId);
        dest.writeString(this.yearTitle);
        dest.writeString(this.monthTitle);
        // Each flag takes one byte, 1 or 0; reading back maps any non-zero byte to true.
        dest.writeByte(this.fold ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasOld ? (byte) 1 : (byte) 0);
    }

    protected ObjectBean(Parcel in) {
        super(in);
        this.createTime = in.readString();
        this.dealGeneralCount = in.readString();
        this.deliveryCount = in.readString();
        this.id = in.readString();
        this.meettingCount = in.readString();
        this.needForSupport = in.readString();
        this.newShopkeeperCount = in.readString();
        this.ordersCount = in.readString();
        this.personalPlanning = in.readString();
        this.userId = in.readString();
        this.yearTitle = in.readString();
        this.monthTitle = in.readString();
        this.fold = in.readByte() != 0;
        this.hasOld = in.readByte() != 0;
    }

    public static final Parcelable.Creator<ObjectBean> CREATOR = new Parcelable.Creator<ObjectBean>() {
        @Override
        public ObjectBean createFromParcel(Parcel source) {
            return new ObjectBean(source);
        }

        @Override
        public ObjectBean[] newArray(int size) {
            return new ObjectBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}

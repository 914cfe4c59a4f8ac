/*
 * Holds one daily report row, a month label plus six counts, and moves it through a Parcel; it
 * implements Parcelable directly, so no parent fields come first.
 */
package com.sky.fire.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 日报 dailyReportCheck
 */
public class SaleReport implements Parcelable {

    /**
     * month : 05-21
     * newOwner : 210
     * newTotal : 0
     * orderQuantity : 0
     * selfCount : 2
     * ticketNum : 3
     * userId : 4
     */

    public String month;
    public int newOwner;
    public int newTotal;
    public int orderQuantity;
    public int selfCount;
    public int ticketNum;
    public int userId;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here, month then ticketNum, selfCount, newOwner, userId, orderQuantity and
        // newTotal, is not the declaration order; the Parcel constructor mirrors it, and toString
        // prints the same sequence.
        dest.writeString(this.month);
        dest.writeInt(this.ticketNum);
        dest.writeInt(this.selfCount);
        dest.writeInt(this.newOwner);
        dest.writeInt(this.userId);
        dest.writeInt(this.orderQuantity);
        dest.writeInt(this.newTotal);
    }

    /**
     * Counts left unset stay 0 and month stays null.
     */
    public SaleReport() {
    }

    protected SaleReport(Parcel in) {
        this.month = in.readString();
        this.ticketNum = in.readInt();
        this.selfCount = in.readInt();
        this.newOwner = in.readInt();
        this.userId = in.readInt();
        this.orderQuantity = in.readInt();
        this.newTotal = in.readInt();
    }

    @Override
    public String toString() {
        // Counts print as plain numbers; for the sample above this gives month='05-21',
        // ticketNum=3, selfCount=2 and so on.
        return "SaleReport{" +
                "month='" + month + '\'' +
                ", ticketNum=" + ticketNum +
                ", selfCount=" + selfCount +
                ", newOwner=" + newOwner +
                ", userId=" + userId +
                ", orderQuantity=" + orderQuantity +
                ", newTotal=" + newTotal +
                '}';
    }

    public static final Creator<SaleReport> CREATOR = new Creator<SaleReport>() {
        @Override
        public SaleReport createFromParcel(Parcel source) {
            return new SaleReport(source);
        }

        @Override
        public SaleReport[] newArray(int size) {
            return new SaleReport[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}

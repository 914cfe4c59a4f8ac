/*
 * Trade figures for a team over a time value, parcelled as six strings and two ints. writeToParcel
 * and the Parcel constructor walk the same eight fields in the same order, and CREATOR connects
 * that constructor to the platform.
 */
package com.sky.fire.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TeamTradeData implements Parcelable {

    public String groupId;

    public String time;

    /**
     * Stored as a String, unlike noOrder and count, which are ints. selfCount, purchasingCount and
     * marketingCount are Strings too, so each of these may be null after reading.
     */
    public String newUser;

    //没有订单的人数
    public int noOrder;

    //成单的人数
    public int count;

    public String selfCount;

    public String purchasingCount;

    public String marketingCount;

    @Override
    public String toString() {
        // noOrder and count are ints but are printed in quotes like the strings; for example, a
        // value of 3 shows as noOrder='3'.
        return "TeamTradeData{" +
                "groupId='" + groupId + '\'' +
                ", time='" + time + '\'' +
                ", newUser='" + newUser + '\'' +
                ", noOrder='" + noOrder + '\'' +
                ", count='" + count + '\'' +
                ", selfCount='" + selfCount + '\'' +
                ", purchasingCount='" + purchasingCount + '\'' +
                ", marketingCount='" + marketingCount + '\'' +
                '}';
    }

    public TeamTradeData() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.groupId);
        dest.writeString(this.time);
        dest.writeString(this.newUser);
        // The two ints sit in the fourth and fifth slots. The constructor must read them there
        // with readInt, or every string after them is misread.
        dest.writeInt(this.noOrder);
        dest.writeInt(this.count);
        dest.writeString(this.selfCount);
        dest.writeString(this.purchasingCount);
        dest.writeString(this.marketingCount);
    }

    protected TeamTradeData(Parcel in) {
        this.groupId = in.readString();
        this.time = in.readString();
        this.newUser = in.readString();
        this.noOrder = in.readInt();
        this.count = in.readInt();
        this.selfCount = in.readString();
        this.purchasingCount = in.readString();
        this.marketingCount = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<TeamTradeData> CREATOR = new Parcelable.Creator<TeamTradeData>() {
        @Override
        public TeamTradeData createFromParcel(Parcel source) {
            return new TeamTradeData(source);
        }

        @Override
        public TeamTradeData[] newArray(int size) {
            return new TeamTradeData[size];
        }
    };
}

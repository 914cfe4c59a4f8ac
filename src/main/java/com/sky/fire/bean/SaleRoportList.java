/*
 * Wraps the records list of the daily report overview after the BaseBean fields and passes it
 * through a Parcel.
 */
package com.sky.fire.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 日报 总览
 */
public class SaleRoportList extends BaseBean {

    public List<SaleReport> records;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Each SaleReport writes its own seven values, createTypedArrayList rebuilds them through
        // SaleReport.CREATOR, and a null records list comes back null.
        dest.writeTypedList(this.records);
    }

    public SaleRoportList() {
    }

    protected SaleRoportList(Parcel in) {
        super(in);
        this.records = in.createTypedArrayList(SaleReport.CREATOR);
    }

    public static final Parcelable.Creator<SaleRoportList> CREATOR = new Parcelable.Creator<SaleRoportList>() {
        @Override
        public SaleRoportList createFromParcel(Parcel source) {
            return new SaleRoportList(source);
        }

        @Override
        public SaleRoportList[] newArray(int size) {
            return new SaleRoportList[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

}

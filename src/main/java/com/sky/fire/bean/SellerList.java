/*
 * Wraps a list of seller accounts after the BaseBean fields and passes it through a Parcel.
 */
package com.sky.fire.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 卖家
 */
public class SellerList extends BaseBean {

    public List<SellerBean> records;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Each SellerBean writes its BaseBean part and six strings; a null records list is written
        // as -1 and read back as null rather than as an empty list.
        dest.writeTypedList(this.records);
    }

    public SellerList() {
    }

    protected SellerList(Parcel in) {
        super(in);
        this.records = in.createTypedArrayList(SellerBean.CREATOR);
    }

    public static final Parcelable.Creator<SellerList> CREATOR = new Parcelable.Creator<SellerList>() {
        @Override
        public SellerList createFromParcel(Parcel source) {
            return new SellerList(source);
        }

        @Override
        public SellerList[] newArray(int size) {
            return new SellerList[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

}

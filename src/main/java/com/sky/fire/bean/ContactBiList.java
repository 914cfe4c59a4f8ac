/*
 * Carries two contact lists, data and records, with the BaseBean status strings, and parcels data
 * before records.
 */
package com.sky.fire.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ContactBiList extends BaseBean {


    public List<ContactBean> data;
    public List<ContactBean> records;


    public ContactBiList() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Each list is written as a count followed by its entries, with -1 standing for null. The
        // constructor reads them back in this same order, so swapping the two writes would swap
        // the lists.
        dest.writeTypedList(this.data);
        dest.writeTypedList(this.records);
    }

    protected ContactBiList(Parcel in) {
        super(in);
        // Each call returns null if that list was written as null.
        this.data = in.createTypedArrayList(ContactBean.CREATOR);
        this.records = in.createTypedArrayList(ContactBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ContactBiList> CREATOR = new Parcelable.Creator<ContactBiList>() {
        @Override
        public ContactBiList createFromParcel(Parcel source) {
            return new ContactBiList(source);
        }

        @Override
        public ContactBiList[] newArray(int size) {
            return new ContactBiList[size];
        }
    };
}

/*
 * Wraps a list of contacts with the BaseBean status strings and parcels the list as a typed list
 * of ContactBean.
 */
package com.sky.fire.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ContactList extends BaseBean implements Parcelable{

    public List<ContactBean> items;

    public ContactList() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after the status strings, so super(in) has to read before the list is read.
        dest.writeTypedList(this.items);
    }

    protected ContactList(Parcel in) {
        super(in);
        // Every entry is rebuilt as a ContactBean through its CREATOR. A null list reads back as
        // null.
        this.items = in.createTypedArrayList(ContactBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ContactList> CREATOR = new Parcelable.Creator<ContactList>() {
        @Override
        public ContactList createFromParcel(Parcel source) {
            return new ContactList(source);
        }

        @Override
        public ContactList[] newArray(int size) {
            return new ContactList[size];
        }
    };
}

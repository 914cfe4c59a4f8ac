/*
 * Wraps a records list of contacts with the BaseBean status strings, and parcels records after
 * them.
 */
package com.sky.fire.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ContactSellList extends BaseBean {

    public List<ContactBean> records;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Entries go through ContactBean.writeToParcel with no class name. A null list is stored
        // as a count of -1.
        dest.writeTypedList(this.records);
    }

    public ContactSellList() {
    }

    protected ContactSellList(Parcel in) {
        super(in);
        // ContactBean.CREATOR rebuilds each entry. Returns null when null was written.
        this.records = in.createTypedArrayList(ContactBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ContactSellList> CREATOR = new Parcelable.Creator<ContactSellList>() {
        @Override
        public ContactSellList createFromParcel(Parcel source) {
            return new ContactSellList(source);
        }

        @Override
        public ContactSellList[] newArray(int size) {
            return new ContactSellList[size];
        }
    };
}

/*
 * Wraps a list of selectable contacts with the BaseBean status strings and parcels the list as a
 * typed list.
 */
package com.sky.fire.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AitContactList extends BaseBean implements Parcelable{

    public List<AitContactBean> items;

    public AitContactList() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeTypedList stores a count and then each element's own fields, without class names,
        // so reading needs AitContactBean.CREATOR. A null list is written as a count of -1.
        dest.writeTypedList(this.items);
    }

    protected AitContactList(Parcel in) {
        super(in);
        // Returns null when the written list was null; otherwise returns a new ArrayList built
        // with AitContactBean's CREATOR.
        this.items = in.createTypedArrayList(AitContactBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<AitContactList> CREATOR = new Parcelable.Creator<AitContactList>() {
        @Override
        public AitContactList createFromParcel(Parcel source) {
            return new AitContactList(source);
        }

        @Override
        public AitContactList[] newArray(int size) {
            return new AitContactList[size];
        }
    };
}

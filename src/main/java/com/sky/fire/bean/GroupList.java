/*
 * Holds a list of groups after the BaseBean fields and passes it through a Parcel.
 */
package com.sky.fire.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * IM
 */
public class GroupList extends BaseBean{

    public List<Group> items;

    public GroupList() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeTypedList stores the count and then each Group through its own writeToParcel; a
        // null list is written as -1, and createTypedArrayList turns that back into null, not an
        // empty list.
        dest.writeTypedList(this.items);
    }

    protected GroupList(Parcel in) {
        super(in);
        this.items = in.createTypedArrayList(Group.CREATOR);
    }

    public static final Parcelable.Creator<GroupList> CREATOR = new Parcelable.Creator<GroupList>() {
        @Override
        public GroupList createFromParcel(Parcel source) {
            return new GroupList(source);
        }

        @Override
        public GroupList[] newArray(int size) {
            return new GroupList[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

}

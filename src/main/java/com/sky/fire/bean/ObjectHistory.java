/*
 * Wraps a list of monthly target beans after the BaseBean fields and passes it through a Parcel.
 */
package com.sky.fire.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ObjectHistory extends BaseBean {
    public List<ObjectBean> items;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Each ObjectBean writes its own fields, including fold and hasOld, so those screen flags
        // survive the round trip; a null list comes back null.
        dest.writeTypedList(this.items);
    }

    public ObjectHistory() {
    }

    protected ObjectHistory(Parcel in) {
        super(in);
        this.items = in.createTypedArrayList(ObjectBean.CREATOR);
    }

    public static final Parcelable.Creator<ObjectHistory> CREATOR = new Parcelable.Creator<ObjectHistory>() {
        @Override
        public ObjectHistory createFromParcel(Parcel source) {
            return new ObjectHistory(source);
        }

        @Override
        public ObjectHistory[] newArray(int size) {
            return new ObjectHistory[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

}

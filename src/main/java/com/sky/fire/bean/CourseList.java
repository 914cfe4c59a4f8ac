/*
 * Wraps a list of courses and parcels it as a typed list of CourseBean.
 */
package com.sky.fire.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CourseList extends BaseBean implements Parcelable {

    public List<CourseBean> items;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel holds just the typed list, written as a count followed by each course's
        // fields, or -1 for null, and the constructor reads only that.
        dest.writeTypedList(this.items);
    }

    public CourseList() {
    }

    protected CourseList(Parcel in) {
        // Rebuilds the entries with CourseBean.CREATOR. Null comes back if null was written.
        this.items = in.createTypedArrayList(CourseBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<CourseList> CREATOR = new Parcelable.Creator<CourseList>() {
        @Override
        public CourseList createFromParcel(Parcel source) {
            return new CourseList(source);
        }

        @Override
        public CourseList[] newArray(int size) {
            return new CourseList[size];
        }
    };
}

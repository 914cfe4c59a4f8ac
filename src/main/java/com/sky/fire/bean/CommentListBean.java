/*
 * Wraps a list of comments with the BaseBean status strings and parcels the list as a typed list
 * of CommentBean.
 */
package com.sky.fire.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CommentListBean extends BaseBean {

    public List<CommentBean> items;


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Each comment is written through its own writeToParcel, without a class name. A null list
        // becomes a count of -1.
        dest.writeTypedList(this.items);
    }

    public CommentListBean() {
    }

    protected CommentListBean(Parcel in) {
        super(in);
        // Rebuilds the comments with CommentBean.CREATOR, and yields null if null was written.
        this.items = in.createTypedArrayList(CommentBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<CommentListBean> CREATOR = new Parcelable.Creator<CommentListBean>() {
        @Override
        public CommentListBean createFromParcel(Parcel source) {
            return new CommentListBean(source);
        }

        @Override
        public CommentListBean[] newArray(int size) {
            return new CommentListBean[size];
        }
    };
}

/*
 * Team contact that extends ContactBean with a group id and round-trips through a Parcel. The
 * parent's fields come first, then groupId, and CREATOR rebuilds the object through the Parcel
 * constructor.
 */
package com.sky.fire.bean;

import android.os.Parcel;

/**
 * 团队联系人
 */
public class TeamContactBean extends ContactBean {

    public String groupId;//团队id

    public TeamContactBean() {
        super();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent writes its fields first, so the Parcel constructor must call super(in) before
        // it reads groupId.
        super.writeToParcel(dest, flags);
        dest.writeString(this.groupId);
    }

    protected TeamContactBean(Parcel in) {
        super(in);
        this.groupId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TeamContactBean> CREATOR = new Creator<TeamContactBean>() {
        @Override
        public TeamContactBean createFromParcel(Parcel source) {
            return new TeamContactBean(source);
        }

        @Override
        public TeamContactBean[] newArray(int size) {
            return new TeamContactBean[size];
        }
    };
}

/*
 * Extends a contact with a selection flag and an icon string, which are parceled after all the
 * ContactBean fields.
 */
package com.sky.fire.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AitContactBean extends ContactBean{

    public boolean check = false;
    public String icon;

    @Override
    public String toString() {
        return "AitContactBean{" +
                "check=" + check +
                ", icon='" + icon + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The flag travels as a single byte: 1 for true and 0 for false.
        dest.writeByte(this.check ? (byte) 1 : (byte) 0);
        dest.writeString(this.icon);
    }

    public AitContactBean() {
    }

    protected AitContactBean(Parcel in) {
        super(in);
        // Any nonzero byte reads back as true. This read comes after super(in), matching the order
        // in writeToParcel.
        this.check = in.readByte() != 0;
        this.icon = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<AitContactBean> CREATOR = new Parcelable.Creator<AitContactBean>() {
        @Override
        public AitContactBean createFromParcel(Parcel source) {
            return new AitContactBean(source);
        }

        @Override
        public AitContactBean[] newArray(int size) {
            return new AitContactBean[size];
        }
    };
}

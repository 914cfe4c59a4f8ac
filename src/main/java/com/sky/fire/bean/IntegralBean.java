/*
 * Keeps two amounts as text, oneScore and selfScore, after the BaseBean fields, and moves them
 * through a Parcel.
 */
package com.sky.fire.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 总资金
 */
public class IntegralBean extends BaseBean {
    /**
     * oneScore : 80.00
     * selfScore : 20.00
     */

    public String oneScore;
    public String selfScore;

    public IntegralBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Kept as strings, so a value such as 80.00 round-trips with its two decimals intact; the
        // reader takes oneScore before selfScore to match this order.
        dest.writeString(this.oneScore);
        dest.writeString(this.selfScore);
    }

    protected IntegralBean(Parcel in) {
        super(in);
        this.oneScore = in.readString();
        this.selfScore = in.readString();
    }

    public static final Parcelable.Creator<IntegralBean> CREATOR = new Parcelable.Creator<IntegralBean>() {
        @Override
        public IntegralBean createFromParcel(Parcel source) {
            return new IntegralBean(source);
        }

        @Override
        public IntegralBean[] newArray(int size) {
            return new IntegralBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}

/*
 * Holds one scoring record as six text fields and carries it between Android components as a
 * Parcelable. The BaseBean part is written first and the strings after it, because a Parcel stores
 * values by position, not by name.
 */
package com.sky.fire.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class EstimateBean extends BaseBean {

    public String name;
    public String score;
    public String scoresummaryOneScore;// 80% 的积分
    public String scoresummaryScore; // 积分
    public String time;
    public String twoScore; //  20% 的积分

    public EstimateBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parent fields go first so that super(in) in the Parcel constructor reads them back
        // before the strings.
        super.writeToParcel(dest, flags);
        dest.writeString(this.name);
        dest.writeString(this.score);
        dest.writeString(this.scoresummaryOneScore);
        dest.writeString(this.scoresummaryScore);
        dest.writeString(this.time);
        dest.writeString(this.twoScore);
    }

    /**
     * Reads in exactly the order writeToParcel wrote, so each string lands in its own field;
     * moving a line on only one side would swap values with no error.
     */
    protected EstimateBean(Parcel in) {
        super(in);
        this.name = in.readString();
        this.score = in.readString();
        this.scoresummaryOneScore = in.readString();
        this.scoresummaryScore = in.readString();
        this.time = in.readString();
        this.twoScore = in.readString();
    }

    public static final Parcelable.Creator<EstimateBean> CREATOR = new Parcelable.Creator<EstimateBean>() {
        @Override
        public EstimateBean createFromParcel(Parcel source) {
            return new EstimateBean(source);
        }

        @Override
        public EstimateBean[] newArray(int size) {
            return new EstimateBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}

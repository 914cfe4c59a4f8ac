/*
 * Wrapper that holds a list of team summary rows. It writes BaseBean's fields, then the rows as a
 * typed list, and reads them back through TeamSummaryBean.CREATOR.
 */
package com.sky.fire.bean;

import android.os.Parcel;

import java.util.List;

/**
 * 团队汇总主项
 */
public class TeamSummaryListBean extends BaseBean {

    public List<TeamSummaryBean> items;

    public TeamSummaryListBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // A null list is written as the length -1, and createTypedArrayList then returns null, so
        // null survives the round trip.
        dest.writeTypedList(this.items);
    }

    protected TeamSummaryListBean(Parcel in) {
        super(in);
        this.items = in.createTypedArrayList(TeamSummaryBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TeamSummaryListBean> CREATOR = new Creator<TeamSummaryListBean>() {
        @Override
        public TeamSummaryListBean createFromParcel(Parcel source) {
            return new TeamSummaryListBean(source);
        }

        @Override
        public TeamSummaryListBean[] newArray(int size) {
            return new TeamSummaryListBean[size];
        }
    };
}

/*
 * Wraps a single exam id so it can be passed between Android components as a Parcelable.
 */
package com.sky.fire.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 考试
 */
public class ExamBean implements Parcelable  {

    public int examId;

    public ExamBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The id is the only value written, so the Parcel constructor reads exactly one int; a new
        // field must be written and read at the same position.
        dest.writeInt(this.examId);
    }

    protected ExamBean(Parcel in) {
        this.examId = in.readInt();
    }

    public static final Creator<ExamBean> CREATOR = new Creator<ExamBean>() {
        @Override
        public ExamBean createFromParcel(Parcel source) {
            return new ExamBean(source);
        }

        @Override
        public ExamBean[] newArray(int size) {
            return new ExamBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

}

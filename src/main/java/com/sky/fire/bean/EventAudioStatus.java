/*
 * Carries one audio player change as an event object; each single-argument constructor sets status
 * to its kind of change and fills only the field that kind uses. Status 0 pairs with multiple, 1
 * with changeCourse and 2 with audioCourse, so a reader should check status before trusting the
 * other fields.
 */
package com.sky.fire.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 课程
 */
public class EventAudioStatus implements Parcelable {

    /**
     * 0 变速
     * 1 播放暂停
     * 2 切换课程
     */
    public int status = 0;

    // 播放倍速
    public float multiple;

    // 是否在播放
    public boolean changeCourse;

    // 课程详情
    public CourseBean audioCourse;

    public EventAudioStatus(float multiple) {
        this.status = 0;
        this.multiple = multiple;
    }


    public EventAudioStatus(boolean changeCourse) {
        this.status = 1;
        this.changeCourse = changeCourse;
    }

    public EventAudioStatus(CourseBean audioCourse) {
        this.status = 2;
        this.audioCourse = audioCourse;
    }

    /**
     * Leaves status at 0 and multiple at 0.0f, the same values a speed event built with zero would
     * have.
     */
    public EventAudioStatus() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.status);
        // The boolean travels as one byte, 1 for true, and the Parcel constructor turns any
        // non-zero byte back into true.
        dest.writeByte(this.changeCourse ? (byte) 1 : (byte) 0);
        dest.writeFloat(this.multiple);
        dest.writeParcelable(this.audioCourse, flags);
    }

    protected EventAudioStatus(Parcel in) {
        this.status = in.readInt();
        this.changeCourse = in.readByte() != 0;
        this.multiple = in.readFloat();
        // CourseBean's class loader is passed so the nested object can be rebuilt; a null
        // audioCourse comes back as null.
        this.audioCourse = in.readParcelable(CourseBean.class.getClassLoader());
    }

    public static final Creator<EventAudioStatus> CREATOR = new Creator<EventAudioStatus>() {
        @Override
        public EventAudioStatus createFromParcel(Parcel source) {
            return new EventAudioStatus(source);
        }

        @Override
        public EventAudioStatus[] newArray(int size) {
            return new EventAudioStatus[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

}

/*
 * Describes one course media item: links and titles, type, duration and total length, progress
 * counters, local save path and download state, and flags for deletion, audition, purchase,
 * charging and team. When parceled, these fields come after the BaseBean status strings. The
 * Parcel constructor and writeToParcel must agree field for field across nine strings, seven ints
 * and six booleans, with each boolean sent as a byte.
 */
package com.sky.fire.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CourseBean extends BaseBean implements Parcelable {

    /**
     * mediaLink :
     * title :
     * courseName :
     * playImg :
     * type : 1
     * duration : 30
     * length : 60
     * id : 27
     * description :
     * courseId : 43
     * lastUserEpithetId : 43
     * readLength : 0
     * recordLength : 0
     * isDownload : false
     * savaPath
     */

    public String mediaLink;
    public String title;
    public String courseName;
    public String playImg;

    /**
     * Stored as a string even though the sample value is numeric, and parceled with writeString.
     */
    public String type;
    /**
     * 持续时间
     */
    public int duration;
    /**
     * 课程总长度
     */
    public int length;
    public int id;
    public String description;
    public String courseId;
    public int lastUserEpithetId;

    /**
     * 已读长度
     */
    public int readLength = 0;
    /**
     * 录制的长度
     */
    public int recordLength = 0;


    /**
     * 保存路径
     */
    public String savaPath;
    /**
     * 是否下载完毕
     */
    public boolean isDownload;


    public String sortType;
    /**
     * 删除标识
     */
    public boolean del;

    /**
     * 試聽標識
     */
    public boolean auditionFlg;
    /**
     * Parceled as an int directly after auditionFlg.
     */
    public int auditionLength;

    /**
     * 购买标识
     */
    public boolean buyFlg;

    /**
     * 计费标识
     */
    public boolean chargeFlg;

    /**
     * 团队课程
     */
    public boolean isTeam;


    public CourseBean() {
    }

    /**
     * Reads fields in writeToParcel's order, so isDownload comes before savaPath here, following
     * the writer rather than the declaration order.
     */
    protected CourseBean(Parcel in) {
        super(in);
        this.mediaLink = in.readString();
        this.title = in.readString();
        this.courseName = in.readString();
        this.playImg = in.readString();
        this.type = in.readString();
        this.duration = in.readInt();
        this.length = in.readInt();
        this.id = in.readInt();
        this.description = in.readString();
        this.courseId = in.readString();
        this.lastUserEpithetId = in.readInt();
        this.readLength = in.readInt();
        this.recordLength = in.readInt();
        // Any nonzero byte reads as true.
        this.isDownload = in.readByte() != 0;
        this.savaPath = in.readString();
        this.sortType = in.readString();
        this.del = in.readByte() != 0;

        this.auditionFlg = in.readByte() != 0;
        this.auditionLength = in.readInt();

        this.buyFlg = in.readByte() != 0;
        this.chargeFlg = in.readByte() != 0;

        // isTeam is the last value in the parcel, so any field appended to writeToParcel must be
        // read after it.
        isTeam = in.readByte() != 0;

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The status strings come first, matching super(in).
        super.writeToParcel(dest, flags);
        dest.writeString(this.mediaLink);
        dest.writeString(this.title);
        dest.writeString(this.courseName);
        dest.writeString(this.playImg);
        dest.writeString(this.type);
        dest.writeInt(this.duration);
        dest.writeInt(this.length);
        dest.writeInt(this.id);
        dest.writeString(this.description);
        dest.writeString(this.courseId);
        dest.writeInt(this.lastUserEpithetId);
        dest.writeInt(this.readLength);
        dest.writeInt(this.recordLength);
        dest.writeByte(this.isDownload ? (byte) 1 : (byte) 0);
        dest.writeString(this.savaPath);
        dest.writeString(this.sortType);
        dest.writeByte(this.del ? (byte) 1 : (byte) 0);

        dest.writeByte(this.auditionFlg ? (byte) 1 : (byte) 0);
        dest.writeInt(this.auditionLength);

        dest.writeByte(this.buyFlg ? (byte) 1 : (byte) 0);

        dest.writeByte(this.chargeFlg ? (byte) 1 : (byte) 0);
        // Written as 1 or 0 and read last by the constructor.
        dest.writeByte( isTeam ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<CourseBean> CREATOR = new Parcelable.Creator<CourseBean>() {
        @Override
        public CourseBean createFromParcel(Parcel source) {
            return new CourseBean(source);
        }

        @Override
        public CourseBean[] newArray(int size) {
            return new CourseBean[size];
        }
    };
}

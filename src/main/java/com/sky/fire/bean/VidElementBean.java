/*
 * One layer of a video edit, holding font settings, clip geometry and timing, and a download path,
 * carried as a Parcelable. Instances order themselves by level, so a list can be sorted with
 * Collections.sort to stack layers from lowest to highest. That sort is stable, so layers with
 * equal levels keep their list order. writeToParcel and the Parcel constructor handle sixteen
 * fields in the same order, and VidElements reads its element list through CREATOR.
 */
package com.sky.fire.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * 视频编辑bean
 */
public class VidElementBean implements Parcelable, Comparable<VidElementBean> {

    //图层索引
    public String sourceName;
    //图层等级
    public int level;
    /* 字体 */
    public String fontcolor;
    public String fontSize;
    public String font;

    /* 裁切 */
    public String clipY;
    public String clipX;
    /**
     * clipWidth and clipHeight are ints, while clipX and clipY are Strings.
     */
    public int clipWidth;
    public String clipType;
    public String clipText;
    public String clipStartSeconds;
    public String clipSource;
    public String clipScaleFramePerSecond;
    public int clipHeight;
    /**
     * Stored as a double, although clipStartSeconds is a String, so it is parcelled with
     * writeDouble and readDouble.
     */
    public double clipEndSeconds;
    public String downloadPath;//下载地址

    public VidElementBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.sourceName);
        dest.writeInt(this.level);
        dest.writeString(this.fontcolor);
        dest.writeString(this.fontSize);
        dest.writeString(this.font);
        dest.writeString(this.clipY);
        dest.writeString(this.clipX);
        dest.writeInt(this.clipWidth);
        dest.writeString(this.clipType);
        dest.writeString(this.clipText);
        dest.writeString(this.clipStartSeconds);
        dest.writeString(this.clipSource);
        dest.writeString(this.clipScaleFramePerSecond);
        dest.writeInt(this.clipHeight);
        // This is the only double slot, between clipHeight and downloadPath, and both methods must
        // keep it in that position.
        dest.writeDouble(this.clipEndSeconds);
        dest.writeString(this.downloadPath);
    }

    protected VidElementBean(Parcel in) {
        this.sourceName = in.readString();
        this.level = in.readInt();
        this.fontcolor = in.readString();
        this.fontSize = in.readString();
        this.font = in.readString();
        this.clipY = in.readString();
        this.clipX = in.readString();
        this.clipWidth = in.readInt();
        this.clipType = in.readString();
        this.clipText = in.readString();
        this.clipStartSeconds = in.readString();
        this.clipSource = in.readString();
        this.clipScaleFramePerSecond = in.readString();
        this.clipHeight = in.readInt();
        this.clipEndSeconds = in.readDouble();
        this.downloadPath = in.readString();
    }

    /**
     * VidElements passes this creator to createTypedArrayList to rebuild its element list.
     */
    public static final Creator<VidElementBean> CREATOR = new Creator<VidElementBean>() {
        @Override
        public VidElementBean createFromParcel(Parcel source) {
            return new VidElementBean(source);
        }

        @Override
        public VidElementBean[] newArray(int size) {
            return new VidElementBean[size];
        }
    };

    /**
     * Compares by level: equal levels give 0. An ascending sort therefore puts higher levels later.
     */
    @Override
    public int compareTo(@NonNull VidElementBean file) {
        //数字越大,级别越高
        return Integer.compare(this.level, file.level);
    }

    /**
     * Returns 0 because none of the fields are file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}

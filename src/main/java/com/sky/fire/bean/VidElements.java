/*
 * Response wrapper for video editing, holding a request id, error code, message, view name, a list
 * of layer elements and a list of font entries. viewName is written first although it is declared
 * later, and the constructor follows that write order.
 */
package com.sky.fire.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class VidElements implements Parcelable {
    //请求ID
    public String requestNo;
    //错误码
    public String error_code;
    //状态信息
    public String message;
    public ArrayList<VidElementBean> element;

    public String viewName;

    public ArrayList<VidFontBean> data;

    public VidElements() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.viewName);
        dest.writeString(this.requestNo);
        dest.writeString(this.error_code);
        dest.writeString(this.message);
        dest.writeTypedList(this.element);
        // data is written with writeList, which writes each entry as a generic value rather than
        // through a creator.
        dest.writeList(this.data);
    }

    protected VidElements(Parcel in) {
        this.viewName = in.readString();
        this.requestNo = in.readString();
        this.error_code = in.readString();
        this.message = in.readString();
        this.element = in.createTypedArrayList(VidElementBean.CREATOR);
        // data is always a fresh list after reading, so it is never null here. element can be
        // null, because createTypedArrayList returns null for a list that was written as null.
        this.data = new ArrayList<>();
        in.readList(this.data, VidFontBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VidElements> CREATOR = new Creator<VidElements>() {
        @Override
        public VidElements createFromParcel(Parcel source) {
            return new VidElements(source);
        }

        @Override
        public VidElements[] newArray(int size) {
            return new VidElements[size];
        }
    };
}

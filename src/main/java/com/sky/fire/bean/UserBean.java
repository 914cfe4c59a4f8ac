/*
 * User profile and session data, including the token and user id, moved between components as a
 * Parcelable. The constructor rebuilds an instance by reading the values in the same order
 * writeToParcel emits them. CREATOR exposes that constructor to the platform.
 */
package com.sky.fire.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户信息
 */
public class UserBean implements Parcelable {

    public String role;

    //用户名
    public String username;
    //职位
    public String jobName;
    //电话号码
    public String phone;
    /**
     * The only int among these fields, so it defaults to 0 and is parcelled with writeInt in the
     * fourth position.
     */
    public int isShow;
    //TOKEN
    public String token;
    //用户ID
    public String userId;
    public String api;
    //错误码
    public String error_code;
    //请求ID
    public String requestNo;

    public UserBean() {
    }

    /**
     * Ten values in a fixed order. The Parcel constructor reads them back in exactly this
     * sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.username);
        dest.writeString(this.jobName);
        dest.writeString(this.phone);
        dest.writeInt(this.isShow);
        dest.writeString(this.token);
        dest.writeString(this.userId);
        dest.writeString(this.api);
        dest.writeString(this.error_code);
        dest.writeString(this.requestNo);
        // role is declared first but written last. Any new field must go at the same position in
        // both methods.
        dest.writeString(this.role);
    }

    protected UserBean(Parcel in) {
        this.username = in.readString();
        this.jobName = in.readString();
        this.phone = in.readString();
        this.isShow = in.readInt();
        this.token = in.readString();
        this.userId = in.readString();
        this.api = in.readString();
        this.error_code = in.readString();
        this.requestNo = in.readString();
        // Reading role last matches where it was written.
        this.role = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserBean> CREATOR = new Creator<UserBean>() {
        @Override
        public UserBean createFromParcel(Parcel source) {
            return new UserBean(source);
        }

        @Override
        public UserBean[] newArray(int size) {
            return new UserBean[size];
        }
    };
}

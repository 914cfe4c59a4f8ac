/*
 * Base for response beans: holds the error_code and message strings and parcels them before any
 * subclass fields.
 */
package com.sky.fire.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class BaseBean implements Parcelable {


    /**
     * error_code : 0
     * message : success
     */

    public String error_code;
    public String message;

    /**
     * The result depends only on message: "success" or "SUCCESS" give true, while null, empty,
     * "Success" or any other text give false. error_code is not checked.
     */
    public boolean isSuccess() {
        return !TextUtils.isEmpty(message) && (message.equals("success") || message.equals("SUCCESS"));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Subclass constructors call super(in) first, so these two strings must stay the first
        // values written.
        dest.writeString(this.error_code);
        dest.writeString(this.message);
    }

    public BaseBean() {
    }

    protected BaseBean(Parcel in) {
        this.error_code = in.readString();
        this.message = in.readString();
    }

}

/*
 * Holds a single id string along with the BaseBean status strings, and parcels them in that order.
 */
package com.sky.fire.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ContentFavorite extends BaseBean{

    public String id;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The id follows error_code and message, which matches the constructor's read after
        // super(in).
        dest.writeString(this.id);
    }

    public ContentFavorite() {
    }

    protected ContentFavorite(Parcel in) {
        super(in);
        this.id = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ContentFavorite> CREATOR = new Parcelable.Creator<ContentFavorite>() {
        @Override
        public ContentFavorite createFromParcel(Parcel source) {
            return new ContentFavorite(source);
        }

        @Override
        public ContentFavorite[] newArray(int size) {
            return new ContentFavorite[size];
        }
    };
}

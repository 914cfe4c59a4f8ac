/*
 * Holds one seller account as text, with name, id, image link, chat account id, nickname and role,
 * after the BaseBean fields, and moves it through a Parcel.
 */
package com.sky.fire.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 卖家账号
 */
public class SellerBean extends BaseBean {

    public String sellname;
    public String sellerid;
    public String sellImgUrl;
    public String sellAccid; // im
    /**
     * Starts as "#" on a bean from the no-argument constructor; the Parcel constructor replaces it
     * with whatever was written, even null.
     */
    public String sellnick = "#";
    public String role;

    public SellerBean() {
    }

    protected SellerBean(Parcel in) {
        super(in);
        this.sellname = in.readString();
        this.sellerid = in.readString();
        this.sellImgUrl = in.readString();
        this.sellAccid = in.readString();
        this.sellnick = in.readString();
        this.role = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Six strings in the order the Parcel constructor above reads them; the reader comes first
        // in this file, so both must change together.
        dest.writeString(this.sellname);
        dest.writeString(this.sellerid);
        dest.writeString(this.sellImgUrl);
        dest.writeString(this.sellAccid);
        dest.writeString(this.sellnick);
        dest.writeString(this.role);
    }

    public static final Parcelable.Creator<SellerBean> CREATOR = new Parcelable.Creator<SellerBean>() {
        @Override
        public SellerBean createFromParcel(Parcel source) {
            return new SellerBean(source);
        }

        @Override
        public SellerBean[] newArray(int size) {
            return new SellerBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

}

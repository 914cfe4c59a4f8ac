/*
 * Holds the parameters for starting a payment as text, including the signed fields and a channel,
 * and moves them through a Parcel; it is not a BaseBean, so nothing is written before appid.
 */
package com.sky.fire.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 支付信息
 */
public class PayBean implements Parcelable {
    /**
     * appid : null
     * partnerid : null
     * prepayid : null
     * noncestr : null
     * timestamp : null
     * sign : null
     * money : null
     * wechatAppid : null
     * channel : weixin
     * package : Sign=WXPay
     */

    public String appid;
    public String partnerid;
    public String prepayid;
    public String noncestr;
    public String timestamp;
    public String sign;
    public String money;
    public String wechatAppid;
    public String channel;
    /**
     * package is a Java keyword and cannot name a field, so the JSON key package is mapped onto
     * jsonPackage for Gson.
     */
    @SerializedName("package")
    public String jsonPackage;
    /**
     * Starts as an empty string, not null, on a bean built with the no-argument constructor; the
     * Parcel constructor overwrites it, so a null written on the other side comes back as null.
     */
    public String tokenid = "";

    public PayBean() {
    }

    protected PayBean(Parcel in) {
        this.appid = in.readString();
        this.partnerid = in.readString();
        this.prepayid = in.readString();
        this.noncestr = in.readString();
        this.timestamp = in.readString();
        this.sign = in.readString();
        this.money = in.readString();
        this.wechatAppid = in.readString();
        this.channel = in.readString();
        this.jsonPackage = in.readString();
        this.tokenid = in.readString();
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Eleven strings in the same order the Parcel constructor above reads them, appid first
        // and tokenid last; the reader sits above the writer, so keep the two in step when adding
        // a field.
        dest.writeString(this.appid);
        dest.writeString(this.partnerid);
        dest.writeString(this.prepayid);
        dest.writeString(this.noncestr);
        dest.writeString(this.timestamp);
        dest.writeString(this.sign);
        dest.writeString(this.money);
        dest.writeString(this.wechatAppid);
        dest.writeString(this.channel);
        dest.writeString(this.jsonPackage);
        dest.writeString(this.tokenid);
    }

    public static final Creator<PayBean> CREATOR = new Creator<PayBean>() {
        @Override
        public PayBean createFromParcel(Parcel source) {
            return new PayBean(source);
        }

        @Override
        public PayBean[] newArray(int size) {
            return new PayBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}

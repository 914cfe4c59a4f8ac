/*
 * Holds one contact's profile, parent-account, region and flag fields on top of the letter-sidebar
 * SortModel base. compareStr tests whether two contacts carry the same identifying and display
 * strings. writeToParcel and the Parcel constructor move twenty-two strings, one boolean and three
 * ints in a fixed sequence that both sides must share.
 */
package com.sky.fire.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.common.lib.letterssidebar.anotation.Letter;
import com.common.lib.letterssidebar.entity.SortModel;
import com.sky.fire.utils.StringUtils;

public class ContactBean extends SortModel implements Parcelable {

    @Letter(isSortField = true)
    public String username;
    public String realName;
    public String imgUrl;
    public String phone;
    public String accid;
    public String token;
    public String epithet;

    public String message;

    public String userId;


    public String wechat;

    public String userEpithetName;
    public String note;
    public String userEpithetId;
    public String stockIndex;
    public String shipmentIndex;
    /**
     * Parceled as a single byte: 1 for true and 0 for false.
     */
    public boolean ifGroupOwn;

    public String parentId;
    public String parentUsername;
    public String parentImgUrl;

    /**
     * 红点
     */
    public int isRed;
    public String dataType;


    /**
     * 地级市
     */
    public String city;
    /**
     * 活跃标签
     */
    public int activeFlg;
    /**
     * 勿扰标示
     */
    public int ifQuiet;
    public String abbreviationName;
    public String epithetId;

    @Override
    public String toString() {
        return "ContactBean{" +
                "username='" + username + '\'' +
                ", realName='" + realName + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", phone='" + phone + '\'' +
                ", accid='" + accid + '\'' +
                ", token='" + token + '\'' +
                ", epithet='" + epithet + '\'' +
                ", message='" + message + '\'' +
                ", userId='" + userId + '\'' +
                ", wechat='" + wechat + '\'' +
                ", userEpithetName='" + userEpithetName + '\'' +
                ", note='" + note + '\'' +
                ", userEpithetId='" + userEpithetId + '\'' +
                ", stockIndex='" + stockIndex + '\'' +
                ", shipmentIndex='" + shipmentIndex + '\'' +
                ", ifGroupOwn=" + ifGroupOwn +
                ", parentId='" + parentId + '\'' +
                ", parentUsername='" + parentUsername + '\'' +
                ", parentImgUrl='" + parentImgUrl + '\'' +
                ", abbreviationName='" + abbreviationName + '\'' +
                '}';
    }

    public ContactBean() {

    }

    /**
     * 比较联系人内容是否一致，包含头像，昵称，手机，微信，标签，备注
     *
     * @param bean
     * @return true一致，false不一致
     */
    public boolean compareStr(ContactBean bean) {
        // Returns true only when every listed field agrees under StringUtils.compareStr. The
        // checks run in order and stop at the first mismatch, so two contacts that differ only in
        // note give false. message, abbreviationName, epithetId, userEpithetId, stockIndex,
        // shipmentIndex, the parent fields, dataType, city and the int and boolean flags are not
        // compared. bean must not be null, because its fields are read directly.
        return StringUtils.compareStr(bean.userId, this.userId)
                && StringUtils.compareStr(bean.imgUrl, this.imgUrl)
                && StringUtils.compareStr(bean.realName, this.realName)
                && StringUtils.compareStr(bean.phone, this.phone)
                && StringUtils.compareStr(bean.epithet, this.epithet)
                && StringUtils.compareStr(bean.wechat, this.wechat)
                && StringUtils.compareStr(bean.username, this.username)
                && StringUtils.compareStr(bean.userEpithetName, this.userEpithetName)
                && StringUtils.compareStr(bean.note, this.note)
                && StringUtils.compareStr(bean.accid, this.accid)
                && StringUtils.compareStr(bean.token, this.token)
                && StringUtils.compareStr(bean.imgUrl, this.imgUrl)
                ;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order differs from the declaration order: abbreviationName follows
        // userEpithetName, and epithetId follows epithet. The Parcel constructor mirrors this
        // exact sequence, not the field list.
        dest.writeString(this.username);
        dest.writeString(this.realName);
        dest.writeString(this.imgUrl);
        dest.writeString(this.phone);
        dest.writeString(this.accid);
        dest.writeString(this.token);
        dest.writeString(this.message);
        dest.writeString(this.userId);
        dest.writeString(this.wechat);
        dest.writeString(this.userEpithetName);
        dest.writeString(this.abbreviationName);
        dest.writeString(this.epithet);
        dest.writeString(this.epithetId);
        dest.writeString(this.note);
        dest.writeString(this.userEpithetId);
        dest.writeString(this.stockIndex);
        dest.writeString(this.shipmentIndex);
        dest.writeByte(this.ifGroupOwn ? (byte) 1 : (byte) 0);
        dest.writeString(this.parentId);
        dest.writeString(this.parentUsername);
        dest.writeString(this.parentImgUrl);
        // isRed, activeFlg and ifQuiet are ints, so the reader must call readInt at these same
        // three positions.
        dest.writeInt(this.isRed);
        dest.writeString(this.dataType);
        dest.writeString(this.city);
        dest.writeInt(this.activeFlg);
        dest.writeInt(this.ifQuiet);
    }

    /**
     * Reads values back in writeToParcel's order. This lets a subclass such as AitContactBean call
     * super(in) and then read its own fields directly after ifQuiet.
     */
    protected ContactBean(Parcel in) {
        this.username = in.readString();
        this.realName = in.readString();
        this.imgUrl = in.readString();
        this.phone = in.readString();
        this.accid = in.readString();
        this.token = in.readString();
        this.message = in.readString();
        this.userId = in.readString();
        this.wechat = in.readString();
        this.userEpithetName = in.readString();
        this.abbreviationName = in.readString();
        this.epithet = in.readString();
        this.epithetId = in.readString();
        this.note = in.readString();
        this.userEpithetId = in.readString();
        this.stockIndex = in.readString();
        this.shipmentIndex = in.readString();
        // Any nonzero byte reads as true.
        this.ifGroupOwn = in.readByte() != 0;
        this.parentId = in.readString();
        this.parentUsername = in.readString();
        this.parentImgUrl = in.readString();
        this.isRed = in.readInt();
        this.dataType = in.readString();
        this.city = in.readString();
        this.activeFlg = in.readInt();
        this.ifQuiet = in.readInt();
    }

    /**
     * The list wrappers use this through createTypedArrayList(ContactBean.CREATOR), and each entry
     * is rebuilt as a ContactBean.
     */
    public static final Creator<ContactBean> CREATOR = new Creator<ContactBean>() {
        @Override
        public ContactBean createFromParcel(Parcel source) {
            return new ContactBean(source);
        }

        @Override
        public ContactBean[] newArray(int size) {
            return new ContactBean[size];
        }
    };
}

/*
 * Holds one recent-chat row (last content, unread count, contact and session identifiers, avatar,
 * notify flag, time and names) and parcels it directly, with no BaseBean status fields.
 * writeToParcel and the Parcel constructor walk the same eleven fields in the same order with
 * matching types, so any added field must go into both at the same position.
 */
package com.sky.fire.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ChatRecentContact implements Parcelable {


    @Override
    public String toString() {
        return "ChatRecentContact{" +
                "content='" + content + '\'' +
                ", unreadCount=" + unreadCount +
                ", contactId='" + contactId + '\'' +
                ", sessionType=" + sessionType +
                ", tag=" + tag +
                ", avatar='" + avatar + '\'' +
                ", notify=" + notify +
                ", time=" + time +
                ", nickName='" + nickName + '\'' +
                '}';
    }

    public String content;
    public int unreadCount;
    public String contactId;
    public int sessionType;
    public long tag;
    public String avatar;
    /**
     * Parceled as a single byte, 1 or 0.
     */
    public boolean notify;
    public long time;
    public String nickName;
    public String fromNick;
    public String teamName;


    public ChatRecentContact() {
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.content);
        dest.writeInt(this.unreadCount);
        dest.writeString(this.contactId);
        dest.writeInt(this.sessionType);
        // tag and time are written with writeLong, so reading either of them with readInt would
        // misalign every later field.
        dest.writeLong(this.tag);
        dest.writeString(this.avatar);
        dest.writeByte(this.notify ? (byte) 1 : (byte) 0);
        dest.writeLong(this.time);
        dest.writeString(this.nickName);
        dest.writeString(this.fromNick);
        dest.writeString(this.teamName);
    }

    protected ChatRecentContact(Parcel in) {
        this.content = in.readString();
        this.unreadCount = in.readInt();
        this.contactId = in.readString();
        this.sessionType = in.readInt();
        this.tag = in.readLong();
        this.avatar = in.readString();
        // Any nonzero byte counts as true.
        this.notify = in.readByte() != 0;
        this.time = in.readLong();
        this.nickName = in.readString();
        this.fromNick = in.readString();
        this.teamName = in.readString();
    }

    /**
     * Parcelable lookup finds this static field by name, and it delegates to the protected Parcel
     * constructor.
     */
    public static final Creator<ChatRecentContact> CREATOR = new Creator<ChatRecentContact>() {
        @Override
        public ChatRecentContact createFromParcel(Parcel source) {
            return new ChatRecentContact(source);
        }

        @Override
        public ChatRecentContact[] newArray(int size) {
            return new ChatRecentContact[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}

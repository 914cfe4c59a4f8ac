/*
 * Flat team message record passed between Android components as a Parcelable. writeToParcel emits
 * twelve values and the Parcel constructor reads them back in the same order, so the two lists
 * must change together. CREATOR is the entry point the platform uses to rebuild an instance.
 */
package com.sky.fire.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TeamMessage implements Parcelable {

    public String msgId;

    public String postId;//发帖ID

    public String teamId;

    public String groupId;//团队id

    public String content;

    public String time;

    public String imgUrl;

    public String msgUuid;//TEAM消息ID

    public int unreadcount;//未读数量

    public String userIds;//聊天用户id

    public int askCount;

    public int readCount;

    public TeamMessage() {
    }

    @Override
    public String toString() {
        // The text covers nine fields and leaves out msgId, askCount and readCount, so a logged
        // message shows neither its id nor the ask and read counts.
        return "TeamMessage{" +
                "postId='" + postId + '\'' +
                ", teamId='" + teamId + '\'' +
                ", groupId='" + groupId + '\'' +
                ", content='" + content + '\'' +
                ", time='" + time + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", msgUuid='" + msgUuid + '\'' +
                ", unreadcount=" + unreadcount +
                ", userIds='" + userIds + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Slots one to eight are strings and slot nine is unreadcount as an int, followed by
        // userIds, askCount and readCount. Reading any slot with the wrong type misaligns every
        // field after it.
        dest.writeString(this.msgId);
        dest.writeString(this.postId);
        dest.writeString(this.teamId);
        dest.writeString(this.groupId);
        dest.writeString(this.content);
        dest.writeString(this.time);
        dest.writeString(this.imgUrl);
        dest.writeString(this.msgUuid);
        dest.writeInt(this.unreadcount);
        dest.writeString(this.userIds);
        dest.writeInt(this.askCount);
        dest.writeInt(this.readCount);
    }

    protected TeamMessage(Parcel in) {
        this.msgId = in.readString();
        this.postId = in.readString();
        this.teamId = in.readString();
        this.groupId = in.readString();
        this.content = in.readString();
        this.time = in.readString();
        this.imgUrl = in.readString();
        this.msgUuid = in.readString();
        this.unreadcount = in.readInt();
        this.userIds = in.readString();
        this.askCount = in.readInt();
        this.readCount = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by the platform, and by typed list reads such as createTypedArrayList, to rebuild
     * instances. newArray only allocates the array and leaves each slot null.
     */
    public static final Creator<TeamMessage> CREATOR = new Creator<TeamMessage>() {
        @Override
        public TeamMessage createFromParcel(Parcel source) {
            return new TeamMessage(source);
        }

        @Override
        public TeamMessage[] newArray(int size) {
            return new TeamMessage[size];
        }
    };
}

/*
 * Holds one comment with its author and reply-target details. Gson parses it from JSON, and it is
 * carried between components as a Parcel after the BaseBean status strings. The JSON key "context"
 * fills content. writeToParcel and the Parcel constructor handle the same twelve strings and one
 * int in the same order.
 */
package com.sky.fire.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CommentBean extends BaseBean {

    public String userAccid;
    /**
     * Gson maps the JSON key "context" onto this field, so a key named "content" would not fill
     * it.
     */
    @SerializedName("context")
    public String content;
    public String createTime;
    public String groupMsgId;
    public String id;
    public String imgs;
    public String replyUserIcon;
    public String replyUserId;
    public String replyUserName;
    public String userIcon;
    public String userId;
    public String accid;
    public String userName;
    public int userEpithetId;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The status strings come first to match super(in) in the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(this.content);
        dest.writeString(this.createTime);
        dest.writeString(this.groupMsgId);
        dest.writeString(this.id);
        dest.writeString(this.imgs);
        dest.writeString(this.replyUserIcon);
        dest.writeString(this.replyUserId);
        dest.writeString(this.replyUserName);
        dest.writeString(this.userIcon);
        dest.writeString(this.userId);
        dest.writeString(this.accid);
        dest.writeString(this.userName);
        // The epithet id is the only int and is written last, so the readInt at the end of the
        // constructor must stay in step with it.
        dest.writeInt(this.userEpithetId);
    }

    public CommentBean() {
    }

    protected CommentBean(Parcel in) {
        super(in);
        this.content = in.readString();
        this.createTime = in.readString();
        this.groupMsgId = in.readString();
        this.id = in.readString();
        this.imgs = in.readString();
        this.replyUserIcon = in.readString();
        this.replyUserId = in.readString();
        this.replyUserName = in.readString();
        this.userIcon = in.readString();
        this.userId = in.readString();
        this.accid = in.readString();
        this.userName = in.readString();
        this.userEpithetId = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CommentBean> CREATOR = new Creator<CommentBean>() {
        @Override
        public CommentBean createFromParcel(Parcel source) {
            return new CommentBean(source);
        }

        @Override
        public CommentBean[] newArray(int size) {
            return new CommentBean[size];
        }
    };
}

/*
 * Holds one post with its author, text, images, target users and group, along with a list of
 * contacts, and moves it through a Parcel after the BaseBean fields. The Parcel order differs from
 * the declaration order, so the writer and the Parcel constructor, not the field list, define the
 * layout.
 */
package com.sky.fire.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 帖子
 */
public class PostsBean extends BaseBean {

    // 创建时间
    public String createTime;
    // 头衔照片
    public String icon;
    // 唯一标识
    public String id;
    // 图片
    public String imgs;
    // 内容
    @SerializedName("context")
    public String content;
    // 身份id
    public int userEpithetId;
    // 公司id
    public String userId;
    // 用户名称
    public String username;
    // 指定id
    public String userIds;
    // 指定名称
    public String userNames;
    // 分组唯一标识
    public String groupId;

    public String accid;
    public String ownerAccid;
    public String yxMsgId;

    public List<ContactBean> items;

    public PostsBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in a fixed order that starts with id, userId and groupId and ends with the
        // contact list; userEpithetId is the only int among the strings, so its slot must line up
        // with readInt in the constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(this.id);
        dest.writeString(this.userId);
        dest.writeString(this.groupId);
        dest.writeString(this.accid);
        dest.writeString(this.ownerAccid);
        dest.writeString(this.imgs);
        dest.writeString(this.content);
        dest.writeString(this.yxMsgId);
        dest.writeString(this.username);
        dest.writeInt(this.userEpithetId);
        dest.writeString(this.icon);
        dest.writeString(this.createTime);
        dest.writeString(this.userIds);
        dest.writeString(this.userNames);
        // The list goes last as a typed list, with each ContactBean writing itself; a null items
        // list is written as -1 and read back as null.
        dest.writeTypedList(this.items);

    }

    protected PostsBean(Parcel in) {
        super(in);
        this.id = in.readString();
        this.userId = in.readString();
        this.groupId = in.readString();
        this.accid = in.readString();
        this.ownerAccid = in.readString();
        this.imgs = in.readString();
        this.content = in.readString();
        this.yxMsgId = in.readString();
        this.username = in.readString();
        this.userEpithetId = in.readInt();
        this.icon = in.readString();
        this.createTime = in.readString();
        this.userIds = in.readString();
        this.userNames = in.readString();
        this.items = in.createTypedArrayList(ContactBean.CREATOR);
    }

    public static final Parcelable.Creator<PostsBean> CREATOR = new Parcelable.Creator<PostsBean>() {
        @Override
        public PostsBean createFromParcel(Parcel source) {
            return new PostsBean(source);
        }

        @Override
        public PostsBean[] newArray(int size) {
            return new PostsBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

}

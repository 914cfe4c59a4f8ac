/*
 * Describes one chat group with text ids, a name and a member count plus an ifInit flag, and moves
 * it through a Parcel. compareStr tests two groups field by field, and toString spells out every
 * field.
 */
package com.sky.fire.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.sky.fire.utils.StringUtils;

/**
 * IM
 */
public class Group implements Parcelable {

    public String id;
    public String yunGroupId;
    public String name;
    public String groupCount;
    public boolean ifInit;

    @Override
    public String toString() {
        return "Group{" +
                "id='" + id + '\'' +
                ", yunGroupId='" + yunGroupId + '\'' +
                ", name='" + name + '\'' +
                ", groupCount='" + groupCount + '\'' +
                ", ifInit=" + ifInit +
                '}';
    }

    public Group() {
    }

    /**
     * 相似 对比
     *
     * @param group
     * @return false 不相等  true 相等
     */
    public boolean compareStr(Group group) {

        // Each of the four strings goes through StringUtils.compareStr and ifInit is compared with
        // ==; && stops at the first mismatch, so later fields are not checked. The argument must
        // not be null, because group.id is read before any call.
        return StringUtils.compareStr(group.id, id)
                && StringUtils.compareStr(group.yunGroupId, yunGroupId)
                && StringUtils.compareStr(group.name, name)
                && StringUtils.compareStr(group.groupCount, groupCount)
                && ifInit == group.ifInit
                ;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.yunGroupId);
        dest.writeString(this.name);
        dest.writeString(this.groupCount);
        // ifInit is stored as one byte, 1 or 0, and read back as true for any non-zero byte.
        dest.writeByte(this.ifInit ? (byte) 1 : (byte) 0);
    }

    protected Group(Parcel in) {
        this.id = in.readString();
        this.yunGroupId = in.readString();
        this.name = in.readString();
        this.groupCount = in.readString();
        this.ifInit = in.readByte() != 0;
    }

    public static final Creator<Group> CREATOR = new Creator<Group>() {
        @Override
        public Group createFromParcel(Parcel source) {
            return new Group(source);
        }

        @Override
        public Group[] newArray(int size) {
            return new Group[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

}

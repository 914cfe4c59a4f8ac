/*
 * Shared fields for group-related attachments: content, groupId, ownerName and ownerAvatar.
 * Subclasses call super.parseData before they read their own keys. In their packData they create a
 * JSONObject, pass it through packData(JSONObject) to add these four keys, and then add their own.
 * The class stays abstract because it never implements the no-argument packData.
 */
package com.orange.uikit.business.session.extension.attachment;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

/**
 * 自定义消息的附件基类
 */

public abstract class GroupAttachment extends CustomAttachment {

    /**
     * These fields are public and also have getters and setters, so either path can change them.
     */
    public String content;
    public String groupId;
    public String ownerName;
    public String ownerAvatar;

    GroupAttachment(int type) {
        super(type);
    }

    @Override
    protected void parseData(JSONObject data) {
        content = data.getString(KEY_CONTENT);
        groupId = data.getString(KEY_GROUP_ID);
        ownerName = data.getString(KEY_OWNER_NAME);
        ownerAvatar = data.getString(KEY_OWNER_AVATAR);
    }

    /**
     * Changes and returns the same object it receives. Only non-empty values are written, and any
     * key of the same name already in data is replaced.
     */
    protected JSONObject packData(JSONObject data) {
        if (!TextUtils.isEmpty(groupId)) {
            data.put(KEY_GROUP_ID, groupId);
        }
        if (!TextUtils.isEmpty(content)) {
            data.put(KEY_CONTENT, content);
        }

        if (!TextUtils.isEmpty(ownerName)) {
            data.put(KEY_OWNER_NAME, ownerName);
        }

        if (!TextUtils.isEmpty(ownerAvatar)) {
            data.put(KEY_OWNER_AVATAR, ownerAvatar);
        }
        return data;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getOwnerAvatar() {
        return ownerAvatar;
    }

    public void setOwnerAvatar(String ownerAvatar) {
        this.ownerAvatar = ownerAvatar;
    }

    protected static final String KEY_GROUP_ID = "groupId";
    protected static final String KEY_CONTENT = "content";
    protected static final String KEY_OWNER_NAME = "ownerName";
    protected static final String KEY_OWNER_AVATAR = "ownerAvatar";
}

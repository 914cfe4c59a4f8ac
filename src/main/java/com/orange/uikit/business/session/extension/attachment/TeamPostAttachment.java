/*
 * Group attachment (type code 60003) that adds userIds, userNames, imgUrl and id to the shared
 * group fields. userIds and userNames are each held as a single string, not a list, and are passed
 * through as given. parseData reads the parent's keys first. packData lets GroupAttachment fill a
 * new object and then appends its own non-empty keys.
 */
package com.orange.uikit.business.session.extension.attachment;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

/**
 * 自定义消息
 */

public class TeamPostAttachment extends GroupAttachment {

    public TeamPostAttachment() {
        super(60003);
    }

    @Override
    protected void parseData(JSONObject data) {
        // Without this call, content, groupId, ownerName and ownerAvatar would never be filled for
        // this type.
        super.parseData(data);
        userIds = data.getString(KEY_USERIDS);
        userNames = data.getString(KEY_USERNAMES);
        imgUrl = data.getString(KEY_IMGURL);
        id = data.getString(KEY_ID);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        // Reassigning is harmless because the helper returns the same object it was given.
        data = super.packData(data);
        if (!TextUtils.isEmpty(userIds)) {
            data.put(KEY_USERIDS, userIds);
        }

        if (!TextUtils.isEmpty(userNames)) {
            data.put(KEY_USERNAMES, userNames);
        }
        if (!TextUtils.isEmpty(id)) {
            data.put(KEY_ID, id);
        }

        if (!TextUtils.isEmpty(imgUrl)) {
            data.put(KEY_IMGURL, imgUrl);
        }
        return data;
    }

    public String getUserIds() {
        return userIds;
    }

    public void setUserIds(String userIds) {
        this.userIds = userIds;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserNames() {
        return userNames;
    }

    public void setUserNames(String userNames) {
        this.userNames = userNames;
    }

    private String userNames;
    private String userIds;
    private String imgUrl;
    private String id;

    private static final String KEY_USERIDS = "userIds";
    private static final String KEY_USERNAMES = "userNames";
    private static final String KEY_IMGURL = "imgUrl";
    private static final String KEY_ID = "id";
}

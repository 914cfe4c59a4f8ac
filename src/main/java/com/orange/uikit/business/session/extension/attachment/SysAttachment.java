/*
 * Holds a system notice's title and content under type code 60001. parseData reads both keys and
 * sets a field to null if its key is missing. packData writes only the non-empty values, so an
 * attachment with neither value set packs to an empty object.
 */
package com.orange.uikit.business.session.extension.attachment;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

/**
 * 系统提示消息
 */

public class SysAttachment extends CustomAttachment {

    public SysAttachment() {
        super(60001);
    }


    @Override
    protected void parseData(JSONObject data) {
        content = data.getString(KEY_CONTENT);
        title = data.getString(KEY_TITLE);
    }

    @Override
    protected JSONObject packData() {
        // A new object is created on each call, so nothing from an earlier pack carries over.
        JSONObject data = new JSONObject();
        if (!TextUtils.isEmpty(content)) {
            data.put(KEY_CONTENT, content);
        }
        if (!TextUtils.isEmpty(title)) {
            data.put(KEY_TITLE, title);
        }
        return data;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    private String title;
    private String content;

    private static final String KEY_TITLE = "title";
    private static final String KEY_CONTENT = "content";
}

/*
 * Holds a notice under type code 60006 with six text fields: title, content, button text, two
 * callBack fields and page. parseData copies each field from its key and packData writes back the
 * non-empty ones. NoticeAttachment has the same shape with its own type code, and the two classes
 * keep separate key constants.
 */
package com.orange.uikit.business.session.extension.attachment;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

/**
 * 系统提示消息
 */

public class ObjectNoticeAttachment extends CustomAttachment {

    public ObjectNoticeAttachment() {
        super(60006);
    }

    @Override
    protected void parseData(JSONObject data) {
        title = data.getString(KEY_TITLE);
        content = data.getString(KEY_CONTENT);
        buttonStr = data.getString(KEY_BUTTON_STR);
        callBackTitle = data.getString(KEY_CALLBACK_TITLE);
        callBackContent = data.getString(KEY_CALLBACK_CONTENT);
        page = data.getString(KEY_PAGE);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        if (!TextUtils.isEmpty(title)) {
            data.put(KEY_TITLE, title);
        }

        if (!TextUtils.isEmpty(content)) {
            data.put(KEY_CONTENT, content);
        }

        if (!TextUtils.isEmpty(buttonStr)) {
            data.put(KEY_BUTTON_STR, buttonStr);
        }

        if (!TextUtils.isEmpty(callBackTitle)) {
            data.put(KEY_CALLBACK_TITLE, callBackTitle);
        }

        if (!TextUtils.isEmpty(callBackContent)) {
            data.put(KEY_CALLBACK_CONTENT, callBackContent);
        }

        if (!TextUtils.isEmpty(page)) {
            data.put(KEY_PAGE, page);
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

    public String getButtonStr() {
        return buttonStr;
    }

    public void setButtonStr(String buttonStr) {
        this.buttonStr = buttonStr;
    }

    public String getCallBackTitle() {
        return callBackTitle;
    }

    public void setCallBackTitle(String callBackTitle) {
        this.callBackTitle = callBackTitle;
    }

    public String getCallBackContent() {
        return callBackContent;
    }

    public void setCallBackContent(String callBackContent) {
        this.callBackContent = callBackContent;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    /**
     * These fields are public, so code that writes them directly affects the next packData in the
     * same way a setter call would.
     */
    public String title;
    public String content;
    public String buttonStr;
    public String callBackTitle;
    public String callBackContent;
    public String page;

    private static final String KEY_IS_NATIVE = "isNative";
    /**
     * parseData and packData look fields up only by these names, so each string must match the key
     * the other side reads.
     */
    private static final String KEY_TITLE = "title";
    private static final String KEY_CONTENT = "content";
    private static final String KEY_BUTTON_STR = "buttonStr";
    private static final String KEY_CALLBACK_TITLE = "callBackTitle";
    private static final String KEY_CALLBACK_CONTENT = "callBackContent";
    private static final String KEY_PAGE = "page";
}

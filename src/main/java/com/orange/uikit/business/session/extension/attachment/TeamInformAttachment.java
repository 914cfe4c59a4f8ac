/*
 * Group attachment (type code 60005) that adds a title, a msgId and read and ask counts to the
 * shared group fields. parseData runs the parent's parse first and then reads its own keys.
 * packData builds the parent's keys through packData(JSONObject) and then adds its own.
 */
package com.orange.uikit.business.session.extension.attachment;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

/**
 * 自定义消息
 */

public class TeamInformAttachment extends GroupAttachment {

    public TeamInformAttachment() {
        super(60005);
    }

    @Override
    protected void parseData(JSONObject data) {
        super.parseData(data);
        title = data.getString(KEY_TITLE);
        msgId = data.getString(KEY_MSGID);
        // getInteger returns an Integer that is unboxed into the int fields, so readCount and
        // askCount must both be present in the JSON; if either is missing, a NullPointerException
        // is thrown.
        readCount = data.getInteger(KEY_READCOUNT);
        askCount = data.getInteger(KEY_ASKCOUNT);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data = super.packData(data);
        if (!TextUtils.isEmpty(title)) {
            data.put(KEY_TITLE, title);
        }
        if (!TextUtils.isEmpty(msgId)) {
            data.put(KEY_MSGID, msgId);
        }
        // The counts are always written, even when zero: a fresh instance packs askCount 0 and
        // readCount 0. The text keys, by contrast, are dropped when empty.
        data.put(KEY_ASKCOUNT, askCount);
        data.put(KEY_READCOUNT, readCount);
        return data;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public int getAskCount() {
        return askCount;
    }

    public int getReadCount() {
        return readCount;
    }

    public void setAskCount(int askCount) {
        this.askCount = askCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    private String title;
    private String msgId;
    private int readCount;
    private int askCount;

    private static final String KEY_TITLE = "title";
    private static final String KEY_MSGID = "msgId";
    private static final String KEY_READCOUNT = "readCount";
    private static final String KEY_ASKCOUNT = "askCount";
}

/*
 * Base for custom attachments: each subclass fixes an int type code, fills its fields in parseData
 * and builds its JSON in packData. toJson ignores the send flag and hands the type and the
 * packData result to CustomAttachParser.packData.
 */
package com.orange.uikit.business.session.extension.attachment;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.orange.uikit.business.session.extension.parser.CustomAttachParser;

/**
 * 自定义消息的附件基类
 */

public abstract class CustomAttachment implements MsgAttachment {

    protected int type;

    CustomAttachment(int type) {
        this.type = type;
    }

    public void fromJson(JSONObject data) {
        // Null input is ignored, so the fields keep their current values.
        if (data != null) {
            parseData(data);
        }
    }

    @Override
    public String toJson(boolean send) {
        return CustomAttachParser.packData(type, packData());
    }

    protected abstract void parseData(JSONObject data);

    protected abstract JSONObject packData();

    public int getType() {
        return type;
    }
}

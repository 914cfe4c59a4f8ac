/*
 * Turns the JSON of a custom message attachment into a typed attachment object, and builds that
 * JSON for sending. parse reads an integer under "type" and picks one CustomAttachment subclass
 * for it. It then hands the nested "data" object to that subclass's fromJson. packData writes the
 * same two keys, so its output is what parse reads back.
 */
package com.orange.uikit.business.session.extension.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.orange.uikit.business.session.extension.attachment.BusinessAttachment;
import com.orange.uikit.business.session.extension.attachment.CustomAttachment;
import com.orange.uikit.business.session.extension.attachment.DisplayCardAttachment;
import com.orange.uikit.business.session.extension.attachment.NoticeAttachment;
import com.orange.uikit.business.session.extension.attachment.ObjectNoticeAttachment;
import com.orange.uikit.business.session.extension.attachment.ObjectReceiptAttachment;
import com.orange.uikit.business.session.extension.attachment.StockoutAttachment;
import com.orange.uikit.business.session.extension.attachment.SysAttachment;
import com.orange.uikit.business.session.extension.attachment.TeamInformAttachment;
import com.orange.uikit.business.session.extension.attachment.TeamPostAttachment;

/**
 * 自定义消息解析器
 */
public class CustomAttachParser implements MsgAttachmentParser {

    /**
     * parse and packData both use KEY_TYPE and KEY_DATA, so renaming either one changes the format
     * on both sides at once.
     */
    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";


    /**
     * 此方法负责将接收到的自定义通知解析成自定义消息对象
     *
     * @param json 返回的自定义消息附件是一个json字符串
     */
    @Override
    public MsgAttachment parse(String json) {
        // Stays null when the type code matches no case, so an unknown type gives a null
        // attachment.
        CustomAttachment attachment = null;

        // Input that is not a JSON object throws inside this try and ends in a null return. So
        // does input with no "type" key, because getInteger then gives null and unboxing it to int
        // fails.
        try {
            JSONObject object = JSON.parseObject(json);
            // 取出消息类型type
            int type = object.getInteger(KEY_TYPE);
            // 取出消息内容data
            JSONObject data = object.getJSONObject(KEY_DATA);
            switch (type) {
                case 60001:
                    attachment = new SysAttachment();
                    break;
                case 60006:
                    attachment = new ObjectNoticeAttachment();
                    break;
                case 60007:
                    attachment = new ObjectReceiptAttachment();
                    break;
                case 60003:
                    attachment = new TeamPostAttachment();
                    break;
                case 60005:
                    attachment = new TeamInformAttachment();
                    break;
                case 60008:
                    attachment = new NoticeAttachment();
                    break;
                case 61001:
                    attachment = new DisplayCardAttachment();
                    break;
                case 61002:
                    attachment = new BusinessAttachment();
                    break;
                case 60002:
                    attachment = new StockoutAttachment();
                    break;
            }
            // For a recognised type the data object is passed on as read, including null when
            // "data" is absent.
            if (attachment != null) {
                attachment.fromJson(data);
            }
        } catch (Exception e) {

        }
        return attachment;
    }

    /**
     * Example: packData(61002, {"a":1}) gives an object with type 61002 and data {"a":1}, which
     * parse maps to a BusinessAttachment. With null data the "data" key is left out.
     */
    public static String packData(int type, JSONObject data) {
        JSONObject object = new JSONObject();
        object.put(KEY_TYPE, type);
        if (data != null) {
            object.put(KEY_DATA, data);
        }
        return object.toJSONString();
    }
}

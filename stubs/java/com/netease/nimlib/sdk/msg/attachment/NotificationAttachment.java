/*
 * Stand-in for the NetEase NIM SDK: the IM server can't be had here and no usable SDK is served,
 * so an in-memory IM (InMemoryIM) does its work.
 */
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONObject;

/** Attachment of a team notification message; its type names the event, e.g. "InviteMember". */
public class NotificationAttachment implements MsgAttachment {
    private final String type;

    public NotificationAttachment(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    @Override
    public String toJson(boolean send) {
        return "{\"type\":" + JSONObject.quote(type) + "}";
    }
}

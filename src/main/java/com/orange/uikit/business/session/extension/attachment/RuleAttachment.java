/*
 * Attachment with type code 61003 and no payload; parseData discards the data and packData returns
 * null.
 */
package com.orange.uikit.business.session.extension.attachment;

import com.alibaba.fastjson.JSONObject;

public class RuleAttachment extends CustomAttachment {

    public RuleAttachment() {
        super(61003);
    }

    @Override
    protected void parseData(JSONObject data) {

    }

    @Override
    protected JSONObject packData() {
        return null;
    }
}

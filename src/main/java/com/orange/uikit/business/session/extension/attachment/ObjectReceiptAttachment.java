/*
 * Attachment with type code 60007 that carries no fields: parseData ignores its input and packData
 * returns null.
 */
package com.orange.uikit.business.session.extension.attachment;

import com.alibaba.fastjson.JSONObject;

public class ObjectReceiptAttachment extends CustomAttachment {

    public ObjectReceiptAttachment() {
        super(60007);
    }

    @Override
    protected void parseData(JSONObject data) {

    }

    @Override
    protected JSONObject packData() {
        return null;
    }
}

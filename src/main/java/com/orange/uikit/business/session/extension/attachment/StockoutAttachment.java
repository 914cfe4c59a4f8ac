/*
 * Field-less attachment under type code 60002 whose packData returns null. The package-private
 * constructor lets same-package code pick another type code.
 */
package com.orange.uikit.business.session.extension.attachment;

import com.alibaba.fastjson.JSONObject;

public class StockoutAttachment extends CustomAttachment {

    public StockoutAttachment() {
        super(60002);
    }

    StockoutAttachment(int type) {
        super(type);
    }

    @Override
    protected void parseData(JSONObject data) {
    }

    @Override
    protected JSONObject packData() {
        return null;
    }
}

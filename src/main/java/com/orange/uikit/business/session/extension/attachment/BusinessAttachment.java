/*
 * Carries four optional text values (goods, distribution, pin, contactUserId) for an attachment
 * with type code 61002. parseData copies each key from the incoming JSON into its field, and
 * packData writes back only the non-empty ones, so a new key has to be added to both methods.
 */
package com.orange.uikit.business.session.extension.attachment;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

public class BusinessAttachment extends CustomAttachment {

    private String goods;
    private String distribution;
    private String pin;
    private String contactUserId;

    public BusinessAttachment() {
        super(61002);
    }

    /**
     * Package-private so that same-package code can reuse these four fields under a different type
     * code than the one the public constructor uses.
     */
    BusinessAttachment(int type) {
        super(type);
    }

    @Override
    protected void parseData(JSONObject data) {
        goods = data.getString(KEY_GOODS);
        distribution = data.getString(KEY_DISTRIBUTION);
        pin = data.getString(KEY_PIN);
        contactUserId = data.getString(KEY_CONTACT_USERID);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        if (!TextUtils.isEmpty(goods)) {
            data.put(KEY_GOODS, goods);
        }
        if (!TextUtils.isEmpty(distribution)) {
            data.put(KEY_DISTRIBUTION, distribution);
        }

        if (!TextUtils.isEmpty(pin)) {
            data.put(KEY_PIN, pin);
        }

        if (!TextUtils.isEmpty(contactUserId)) {
            data.put(KEY_CONTACT_USERID, contactUserId);
        }
        return data;
    }

    public String getGoods() {
        return goods;
    }

    public void setGoods(String goods) {
        this.goods = goods;
    }

    public String getDistribution() {
        return distribution;
    }

    public void setDistribution(String distribution) {
        this.distribution = distribution;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public String getContactUserId() {
        return contactUserId;
    }

    public void setContactUserId(String contactUserId) {
        this.contactUserId = contactUserId;
    }

    private static final String KEY_GOODS = "goods";
    private static final String KEY_DISTRIBUTION = "distribution";
    private static final String KEY_PIN = "pin";
    private static final String KEY_CONTACT_USERID = "contactUserId";
}

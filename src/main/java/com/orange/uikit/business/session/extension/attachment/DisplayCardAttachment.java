/*
 * Holds a card with a title, a subtitle and a list of CardBean.Option items under type code 61001.
 * The list travels as a JSON text string under "list" rather than as a nested array: packData
 * serializes it with JSON.toJSONString, and parseData reads it back with getString and then
 * JSON.parseArray.
 */
package com.orange.uikit.business.session.extension.attachment;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.orange.uikit.business.bean.CardBean;

import java.util.List;

public class DisplayCardAttachment extends CustomAttachment {

    private String title;
    private String subTitle;
    private List<CardBean.Option> optionList;

    public DisplayCardAttachment() {
        super(61001);
    }

    @Override
    protected void parseData(JSONObject data) {
        subTitle = data.getString(KEY_SUB_TITLE);
        title = data.getString(KEY_TITLE);
        optionList = JSON.parseArray(data.getString(KEY_LIST), CardBean.Option.class);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        if (!TextUtils.isEmpty(title)) {
            data.put(KEY_TITLE, title);
        }
        if (!TextUtils.isEmpty(subTitle)) {
            data.put(KEY_SUB_TITLE, subTitle);
        }
        // A null or empty list writes no "list" key at all, in the same way that empty title and
        // subTitle are left out.
        if (optionList != null && optionList.size() > 0) {
            data.put(KEY_LIST, JSON.toJSONString(optionList));
        }
        return data;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public List<CardBean.Option> getOptionList() {
        return optionList;
    }

    public void setOptionList(List<CardBean.Option> optionList) {
        this.optionList = optionList;
    }

    private static final String KEY_TITLE = "title";
    private static final String KEY_SUB_TITLE = "subTitle";
    private static final String KEY_LIST = "list";
}

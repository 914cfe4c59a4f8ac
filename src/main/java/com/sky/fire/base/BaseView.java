/*
 * Base for a plain object that inflates a layout with no parent, binds its views and exposes the
 * root through getView, with the same pair-based statistical tracking as the screens.
 */
package com.sky.fire.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import com.zhuge.analysis.stat.ZhugeSDK;

import org.json.JSONObject;

/**
 * view基类
 */

public abstract class BaseView {

    protected Context context;
    private View mView;
    protected LayoutInflater inflater;

    protected abstract int getLayoutId();

    protected abstract void onBind();

    public View getView() {
        return mView;
    }

    public BaseView(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // getLayoutId and onBind run inside this constructor, before subclass field initializers,
        // so they can rely only on context, inflater and bound views.
        int layoutId=getLayoutId();
        mView = inflater.inflate(layoutId, null);
        ButterKnife.bind(this, mView);
        onBind();
    }

    public void statistical(String key, Object... value) {
        try {
            // An odd argument count or a bad pair is caught and only printed.
            if (value.length % 2 != 0) throw new Exception("参数必须是二的倍数");
            JSONObject jsonObject = null;
            if (value.length > 0) {
                jsonObject = new JSONObject();
                for (int i = 0; i < value.length; i++) {
                    if (i % 2 == 0) {
                        jsonObject.put((String) value[i], value[i + 1].toString());
                    }
                }
            }
            ZhugeSDK.getInstance().track(context, key, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

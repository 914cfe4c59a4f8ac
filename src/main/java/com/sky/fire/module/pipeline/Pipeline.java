/*
 * Gives JavaScript one post entry point keyed by an integer code. Only code 90003 does anything:
 * it reopens the screen the activity manager last recorded. Any other code returns without effect.
 */
package com.sky.fire.module.pipeline;

import android.content.Intent;
import android.text.TextUtils;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.sky.fire.global.Global;
import com.sky.fire.module.crm.SessionHelper;
import com.sky.fire.utils.BaiEActivityManager;

public class Pipeline extends ReactContextBaseJavaModule {

    public Pipeline(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void post(int code, ReadableMap options) {
        //类型为90003，跳转到上次所在页面
        if (code == 90003){
            try {
                // A chat screen needs a contact to open, so it is reopened through SessionHelper
                // with the contact kept in Global; with no saved contact id nothing opens.
                if (BaiEActivityManager.getInstance().lastClassName.contains("P2PMessageActivity")) {
                    if (TextUtils.isEmpty(Global.contactId))
                        return;

                    SessionHelper.startP2PSession(BaiEActivityManager.getInstance().getCurrentActivity(), Global.contactId,Global.contactTitle);
                } else {
                    // Any other screen is opened by loading its class from the stored name. If the
                    // name does not resolve, the exception is printed and no screen opens.
                    Class intentClass = Class.forName(BaiEActivityManager.getInstance().lastClassName);
                    Intent intent = new Intent(this.getCurrentActivity(), intentClass);
                    this.getCurrentActivity().startActivity(intent);
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public String getName() {
        return "PipelineIntentModule";
    }
}

package com.sky.fire.module.qiYuKF;

import android.content.Context;

import com.common.lib.util.SpUtils;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;

/**
 * React Native module named "QiYuModule": opens QiYu customer service. The consult data is kept
 * as "qiyu_data", where RNQiYuUtils.getConsultSource reads it, also when QiYu's notification is
 * tapped later.
 */
public class QiYuModule extends ReactContextBaseJavaModule {

    public QiYuModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * @param data 咨询信息 JSON (source, commodityInfo, sessionTitle, groupId, staffId, robotId,
     *             robotFirst, faqTemplateId, vipLevel, showQuitQueue, showCloseSessionEntry)
     */
    @ReactMethod
    public void openServiceActivity(String data) {
        SpUtils.setParam("qiyu_data", data);
        ConsultSource consultSource = RNQiYuUtils.getConsultSource();
        Context context = (getCurrentActivity() == null ? getReactApplicationContext() : getCurrentActivity());
        Unicorn.openServiceActivity(context, consultSource.title, consultSource);
    }

    @Override
    public String getName() {
        return "QiYuModule";
    }
}

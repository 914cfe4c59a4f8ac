/*
 * Exposes a React Native method that takes a JSON payment order, copies its fields onto a WeChat
 * PayReq and passes the request to the WeChat SDK. The current activity and React context are kept
 * in public static fields while a payment runs, and this static state is cleared when the bridge
 * instance is torn down.
 */
package com.sky.fire.module.pay;

import android.app.Activity;

import com.common.lib.util.GsonUtil;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.sky.fire.bean.PayBean;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WechatPayModule extends ReactContextBaseJavaModule {

    private static IWXAPI api;

    public static Activity mActivity;

    public static ReactContext reactContext;

    public WechatPayModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void WeChatPay(String data) {
        mActivity = getCurrentActivity();
        reactContext = getReactApplicationContext();
        PayBean payBean = GsonUtil.getInstance().jsonToObj(data, PayBean.class);
        Pay(payBean);
    }

    private void Pay(PayBean payBean) {
        // A new API object is created for each payment and bound to the order's own appid, so no
        // API object is shared between orders with different app ids.
        api = WXAPIFactory.createWXAPI(getReactApplicationContext().getBaseContext(), payBean.appid, true);
        PayReq request = new PayReq();
        request.appId = payBean.appid;
        request.partnerId = payBean.partnerid;
        request.prepayId = payBean.prepayid;
        request.packageValue = payBean.jsonPackage;
        request.nonceStr = payBean.noncestr;
        request.timeStamp = payBean.timestamp;
        request.sign = payBean.sign;
        api.sendReq(request);
    }

    @Override
    public String getName() {
        return "WechatPayModule";
    }

    @Override
    public boolean canOverrideExistingModule() {
        return true;
    }

    @Override
    public void onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy();
        if (api != null) {
            api = null;
        }
        mActivity = null;
        reactContext = null;
    }
}

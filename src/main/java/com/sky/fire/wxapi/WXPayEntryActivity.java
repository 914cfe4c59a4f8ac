package com.sky.fire.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.sky.fire.module.pay.WechatPayModule;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * WeChat hands the payment result to this activity (the OpenSDK's fixed entry name). The result
 * code (0 paid, -1 error, -2 cancelled) goes to JS as "RNWechatPayEvent" through the context that
 * WechatPayModule kept when the payment started.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, null).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && WechatPayModule.reactContext != null) {
            WechatPayModule.reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("RNWechatPayEvent", resp.errCode);
        }
    }
}

/*
 * Runs WechatPayModule through a React context under Robolectric and checks both legs of a
 * payment. The JSON handed to WeChatPay comes out as a PayReq in the extras of an activity start
 * aimed at WeChat's pay entry. A cancel answer sent back to the app's WXPayEntryActivity then
 * reaches JS as an RNWechatPayEvent carrying the result code. installWeChat has to run before the
 * JS call, so that the shadow package manager already reports a WeChat package with the SDK's own
 * signature and a pay entry class in its metadata.
 */
package com.sky.fire.module.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.facebook.react.bridge.CallScript;
import com.facebook.react.bridge.ReactApplicationContext;
import com.sky.fire.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Collections;

/** WeChatPay(json) hands WeChat the pay request built from the JSON; its answer reaches JS. */
@RunWith(RobolectricTestRunner.class)
public class WechatPayModuleTest {
    /**
     * Uses the key names of WeChat's pay API. The "package" key ends up in req.packageValue, and
     * each key is checked one by one against the PayReq read back.
     */
    private static final String PAY = "{\"appid\":\"wx01\",\"partnerid\":\"1900\",\"prepayid\":\"wx2024\",\"noncestr\":\"n0\","
            + "\"timestamp\":\"1700000000\",\"sign\":\"S1\",\"package\":\"Sign=WXPay\"}";

    /**
     * Each call builds a fresh React context that holds only WechatPayModule, so
     * "WechatPayModule.X" strings resolve to it, and CallScript logs what JS receives in its
     * static RECEIVED list.
     */
    private CallScript js(Application app) {
        ReactApplicationContext context = new ReactApplicationContext(app);
        context.initializeWithModules(Collections.singletonList(new WechatPayModule(context)));
        return new CallScript(context);
    }

    /** The host's WeChat app, signed as the SDK expects, with its pay entry. */
    private static void installWeChat(Application app) throws Exception {
        // Reads the signature string from the SDK's own class by reflection, so the fake package
        // is signed with exactly what the SDK holds, whatever that value is.
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        info.signatures = new Signature[]{new Signature((String) signature.get(null))};
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = "com.tencent.mm";
        info.applicationInfo.metaData = new Bundle();
        // The started intent is later expected to name this same class as its component, which
        // ties the pay request to this metadata entry.
        info.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.PayEntry");
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void sendsThePayRequestToWeChat() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        installWeChat(app);
        // JSONObject.quote turns PAY into a quoted JS string literal with its inner quotes
        // escaped, so the module receives the JSON as text.
        js(app).call("WechatPayModule.WeChatPay(" + org.json.JSONObject.quote(PAY) + ")");

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm.PayEntry", intent.getComponent().getClassName());
        PayReq req = new PayReq();
        // Reading the extras back through PayReq.fromBundle lets each field be compared with its
        // source key in PAY.
        req.fromBundle(intent.getExtras());
        assertEquals("wx01", req.appId);
        assertEquals("1900", req.partnerId);
        assertEquals("wx2024", req.prepayId);
        assertEquals("Sign=WXPay", req.packageValue);
        assertEquals("n0", req.nonceStr);
        assertEquals("1700000000", req.timeStamp);
        assertEquals("S1", req.sign);

        // WeChat answers the app's pay entry; JS gets the result code.
        PayResp resp = new PayResp();
        // The -2 at the end of the expected emit line is this constant's value as the module
        // forwards it.
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        MMessageActV2.Args answer = new MMessageActV2.Args();
        answer.targetPkgName = app.getPackageName();
        answer.targetClassName = app.getPackageName() + ".wxapi.WXPayEntryActivity";
        answer.bundle = new Bundle();
        answer.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        resp.toBundle(answer.bundle);
        // send only starts the activity named in answer, so the next started intent is turned into
        // a real WXPayEntryActivity. setup then runs its lifecycle, and that is where the bundle
        // is handled.
        MMessageActV2.send(app, answer);
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("emit [\"RNWechatPayEvent\",-2]", CallScript.RECEIVED.get(CallScript.RECEIVED.size() - 1));
        // After passing the code to JS, the entry activity has to finish itself rather than stay
        // on screen.
        assertTrue(entry.isFinishing());
    }
}

/*
 * Exposes the Alibaba Baichuan trade and login SDKs to JavaScript under the module name AliBc.
 * initTrade starts asynchronous SDK setup. openDetailPage chooses between opening a product page
 * by URL or by item id; both paths build the same show and Taoke parameters and hand the current
 * Activity to AlibcTrade. The login methods wrap AlibcLogin and return the session serialized to
 * JSON with Gson. Each Promise-based method settles its promise from an SDK callback, and
 * onActivityResult forwards results to the auth SDK's CallbackContext.
 */
package com.sky.fire.module.albc;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import com.ali.auth.third.core.model.Session;
import com.ali.auth.third.ui.context.CallbackContext;
import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcDetailPage;
import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.alibaba.baichuan.trade.common.AlibcTradeCommon;
import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.google.gson.Gson;
import com.sky.fire.MainApplication;
import com.sky.fire.module.qiYuKF.RNQiYuUtils;

import java.util.HashMap;

public class AliBcSdkModule extends ReactContextBaseJavaModule implements ActivityEventListener {
    public AliBcSdkModule(@NonNull ReactApplicationContext reactContext) {
        super(reactContext);
        // Registering here lets onActivityResult below receive results from activities opened by
        // the SDKs.
        reactContext.addActivityEventListener(this);
    }


    @ReactMethod
    public void initTrade(final Promise promise) {
        // Debug mode is switched on at every call, before the asynchronous init starts.
        AlibcTradeCommon.turnOnDebug();
        AlibcTradeSDK.asyncInit(MainApplication.Instance, new AlibcTradeInitCallback() {
            @Override
            public void onSuccess() {
                // Taoke sync is enabled only once init has succeeded. The promise then resolves
                // with null, so JavaScript gets no payload.
                AlibcTradeSDK.setSyncForTaoke(true);
                promise.resolve(null);
            }

            @Override
            public void onFailure(int code, String msg) {
                // The SDK's numeric code is dropped; every init failure rejects with code "1" and
                // the SDK's message.
                promise.reject("1", msg);
            }
        });
    }

    @ReactMethod
    public void openDetailPage(ReadableMap options, final Promise promise) {
        String itemId = RNQiYuUtils.optString(options, "itemId");
        String url = RNQiYuUtils.optString(options, "url");

        // The URL takes priority: when both keys are present, itemId is ignored. TextUtils.isEmpty
        // treats an empty string the same as a missing key, so {itemId: "", url: ""} falls through
        // to the rejection.
        if (!TextUtils.isEmpty(url)) {
            openDetailPageByUrl(url, promise);
        } else if (!TextUtils.isEmpty(itemId)) {
            openDetailPageById(itemId, promise);
        } else {
            promise.reject("-1", "itemId or url must not all null");
        }
    }

    @ReactMethod
    public void destroy() {
        AlibcTradeSDK.destory();
    }

    /***** user *****/
    @ReactMethod
    public void initLogin(final Promise promise) {
        // 初始化sdk
        AlibcLogin.getInstance().init(new AlibcLoginCallback() {
            @Override
            public void onSuccess(int loginResult, String openId, String userNick) {
                // The pieces are joined without a separator after the result code. For example,
                // loginResult 0, openId "a" and userNick "b" resolve to "code: 0message: a b".
                promise.resolve("code: " + loginResult + "message: " + openId + " " + userNick);
            }

            @Override
            public void onFailure(int code, String msg) {
                // The int code is turned into a string because Promise.reject takes a string code.
                promise.reject(code + "", msg);
            }
        });

    }

    @ReactMethod
    public void tradeLogin(final Promise promise) {
        final AlibcLogin alibcLogin = AlibcLogin.getInstance();
        // An existing session is returned at once as JSON, with no login UI shown.
        if (alibcLogin.isLogin()) {
            Session session = alibcLogin.getSession();
            Gson gson = new Gson();
            promise.resolve(gson.toJson(session));
        } else {
            // With no session, the login UI is shown, and the session is read only after the
            // callback reports success.
            alibcLogin.showLogin(new AlibcLoginCallback() {
                @Override
                public void onSuccess(int loginResult, String openId, String userNick) {
                    Session session = alibcLogin.getSession();
                    Gson gson = new Gson();
                    promise.resolve(gson.toJson(session));

                }

                @Override
                public void onFailure(int code, String msg) {
                    promise.reject(code + "", msg);
                }
            });
        }
    }

    @ReactMethod
    public void getUser(final Promise promise) {
        final AlibcLogin alibcLogin = AlibcLogin.getInstance();

        // Unlike tradeLogin, this never shows a login UI; with no session it rejects with code
        // "-1".
        if (alibcLogin.isLogin()) {
            Session session = alibcLogin.getSession();
            Gson gson = new Gson();
            promise.resolve(gson.toJson(session));
        } else {
            promise.reject("-1", "请先登录");
        }
    }

    @ReactMethod
    public void tradeLogout(final Promise promise) {
        AlibcLogin.getInstance().logout(new AlibcLoginCallback() {
            @Override
            public void onSuccess(int loginResult, String openId, String userNick) {
                // Resolves with the result code, openId and nick joined by single spaces.
                promise.resolve(loginResult + " " + openId + " " + userNick);
            }

            @Override
            public void onFailure(int code, String msg) {
                promise.reject(code + "", msg);
            }
        });
    }

    /**
     * Runs synchronously on the JavaScript thread and returns the boolean directly instead of
     * through a Promise.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    public boolean isLogin() {
        return AlibcLogin.getInstance().isLogin();
    }

    /******** util *******/

    /**
     * 采用 item id 打开详情页
     *
     * @param itemId 商品ID
     */
    private void openDetailPageById(String itemId, final Promise promise) {
        // 初始化展示参数
        AlibcShowParams showParams = new AlibcShowParams();
        // Opens natively in the Taobao client, with the back URL set to the SDK's scheme.
        showParams.setOpenType(OpenType.Native);
        showParams.setClientType("taobao");
        showParams.setBackUrl("alisdk://");
        showParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpH5);  //设置唤端失败后的处理方式

        // 初始化淘客参数
        AlibcTaokeParams taokeParams = new AlibcTaokeParams("", "", "");
        // The constructor receives empty strings; pid, subPid and adzoneid are assigned
        // afterwards, and the app key travels in extraParams.
        taokeParams.pid = "YOUR_TAOKE_PID";
        taokeParams.subPid = "YOUR_TAOKE_PID";
        taokeParams.adzoneid = "YOUR_ADZONE_ID";
        taokeParams.extraParams = new HashMap<>();
        taokeParams.extraParams.put("taokeappkey", "YOUR_TAOKE_APP_KEY");

        // 打开商品详情页
        HashMap<String, String> exParams = new HashMap<>();
        // Opens an AlibcDetailPage for the item under biz code "detail" from the current Activity,
        // passing null for the third argument and an empty exParams map.
        AlibcTrade.openByBizCode(getCurrentActivity(), new AlibcDetailPage(itemId), null,
                new WebViewClient(), new WebChromeClient(),
                "detail", showParams, taokeParams, exParams, new AlibcTradeCallback() {
                    @Override
                    public void onTradeSuccess(AlibcTradeResult tradeResult) {
                        // Cart and pay result types reject with "-1" and "-2"; any other result
                        // type resolves with null.
                        switch (tradeResult.resultType) {
                            case TYPECART:
                                promise.reject("-1", "验证失败");
                                break;
                            case TYPEPAY:
                                promise.reject("-2", "数据为空");
                                break;
                            default:
                                promise.resolve(null);
                                break;
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // SDK failures reject with the numeric code turned into a string.
                        promise.reject("" + code, msg);
                    }
                });
    }

    /**
     * 采用 URL 打开详情页
     *
     * @param url 商品链接
     */
    private void openDetailPageByUrl(String url, final Promise promise) {
        // 初始化展示参数
        AlibcShowParams showParams = new AlibcShowParams();
        // These show and Taoke settings repeat those in openDetailPageById, so the two methods
        // must be changed together to stay consistent.
        showParams.setOpenType(OpenType.Native);
        showParams.setClientType("taobao");
        showParams.setBackUrl("alisdk://");
        showParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpH5);
        // 初始化淘客参数
        AlibcTaokeParams taokeParams = new AlibcTaokeParams("", "", "");
        taokeParams.pid = "YOUR_TAOKE_PID";
        taokeParams.subPid = "YOUR_TAOKE_PID";
        taokeParams.adzoneid = "YOUR_ADZONE_ID";
        taokeParams.extraParams = new HashMap<>();
        taokeParams.extraParams.put("taokeappkey", "YOUR_TAOKE_APP_KEY");

        // 打开商品详情页
        HashMap<String, String> exParams = new HashMap<>();

        // Opens the given URL under biz code "trade", using the same callback handling as the item
        // id path.
        AlibcTrade.openByUrl(getCurrentActivity(), "trade", url, null, new WebViewClient(), new WebChromeClient(), showParams, taokeParams, exParams, new AlibcTradeCallback() {
            @Override
            public void onTradeSuccess(AlibcTradeResult tradeResult) {
                switch (tradeResult.resultType) {
                    case TYPECART:
                        promise.reject("-1", "验证失败");
                        break;
                    case TYPEPAY:
                        promise.reject("-2", "数据为空");
                        break;
                    default:
                        promise.resolve(null);
                        break;
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                promise.reject("" + code, msg);
            }
        });
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Every activity result is passed to the auth SDK's CallbackContext, so login flows that
        // return through onActivityResult can finish.
        CallbackContext.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Required by ActivityEventListener; new intents are ignored.
     */
    @Override
    public void onNewIntent(Intent intent) {

    }

    @NonNull
    @Override
    public String getName() {
        // JavaScript reaches this module through this name, as NativeModules.AliBc.
        return "AliBc";
    }
}

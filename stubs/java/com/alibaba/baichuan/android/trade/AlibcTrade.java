/*
 * Stand-in for Alibaba Baichuan's trade pages (the SDK is not served and the shop can't be had):
 * opens the URL or the item page in the stand-in's web view activity and reports TYPEOPEN. No cart
 * or payment can happen there.
 */
package com.alibaba.baichuan.android.trade;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.page.AlibcDetailPage;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.alibaba.baichuan.trade.common.AlibcTradeCommon;

import java.util.Map;

public class AlibcTrade {
    public static void openByBizCode(Activity activity, AlibcDetailPage page, WebView webView, WebViewClient webViewClient,
                                     WebChromeClient webChromeClient, String bizCode, AlibcShowParams showParams,
                                     AlibcTaokeParams taokeParams, Map<String, String> exParams, AlibcTradeCallback callback) {
        open(activity, page.getUrl(), callback);
    }

    public static void openByUrl(Activity activity, String identity, String url, WebView webView, WebViewClient webViewClient,
                                 WebChromeClient webChromeClient, AlibcShowParams showParams, AlibcTaokeParams taokeParams,
                                 Map<String, String> exParams, AlibcTradeCallback callback) {
        open(activity, url, callback);
    }

    private static void open(Activity activity, String url, AlibcTradeCallback callback) {
        if (!AlibcTradeSDK.initialized) {
            callback.onFailure(-1, "AlibcTradeSDK is not initialised");
            return;
        }
        if (AlibcTradeCommon.isDebug) {
            Log.d("AlibcTrade", "open " + url);
        }
        activity.startActivity(new Intent(activity, AlibcWebViewActivity.class).putExtra("url", url));
        callback.onTradeSuccess(new AlibcTradeResult(AlibcTradeResult.AlibcResultType.TYPEOPEN));
    }
}

/*
 * Stand-in for Alibaba Baichuan's web view screen (the SDK is not served): a plain web view that
 * shows the page the trade stand-in opens. Its simple name is what MainActivity checks on return.
 */
package com.alibaba.baichuan.android.trade;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class AlibcWebViewActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
        setContentView(webView);
    }
}

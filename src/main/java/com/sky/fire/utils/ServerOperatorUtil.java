package com.sky.fire.utils;

import android.text.TextUtils;

import com.sky.fire.constant.UrlInfo;

/**
 * Switches the app to the server that the React Native side hands over with its calls (its base
 * address, e.g. "http://127.0.0.1:8080"): every root in UrlInfo then points at it. An empty value
 * keeps the roots as they are.
 */
public class ServerOperatorUtil {

    public static void swith(String server) {
        if (TextUtils.isEmpty(server)) {
            return;
        }
        String root = server.endsWith("/") ? server.substring(0, server.length() - 1) : server;
        UrlInfo.ROOT_URL = root;
        UrlInfo.TICKET_WEB_RootUrl = root;
        UrlInfo.ROOT_INFO_URL = root;
    }
}

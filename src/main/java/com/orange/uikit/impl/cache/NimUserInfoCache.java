/*
 * Process-wide singleton cache of user profiles keyed by account. getUserInfo checks the map
 * first, then the SDK's local store, and caches only non-null results. getUserInfoFromRemote
 * fetches one account from the server, stores any result and forwards the outcome to an optional
 * callback. clear empties the map so that later reads go back to the SDK.
 */
package com.orange.uikit.impl.cache;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 用户资料缓存：缓存中没有时从 SDK 本地读取
 */
public class NimUserInfoCache {
    private static final NimUserInfoCache instance = new NimUserInfoCache();

    /**
     * The concurrent map allows reads and writes from SDK callback threads; since it rejects null
     * values, only found users are stored.
     */
    private final Map<String, NimUserInfo> users = new ConcurrentHashMap<>();

    public static NimUserInfoCache getInstance() {
        return instance;
    }

    public NimUserInfo getUserInfo(String account) {
        NimUserInfo user = users.get(account);
        if (user == null) {
            // This is a local SDK read, not a network call; a null result is returned without
            // being cached, so later calls query the store again.
            user = NIMClient.getService(UserService.class).getUserInfo(account);
            if (user != null) {
                users.put(account, user);
            }
        }
        return user;
    }

    /**
     * 从服务器获取用户资料并更新缓存；没有该用户时 onSuccess 收到 null
     */
    public void getUserInfoFromRemote(final String account, final RequestCallback<NimUserInfo> callback) {
        NIMClient.getService(UserService.class).fetchUserInfo(Collections.singletonList(account)).setCallback(new RequestCallback<List<NimUserInfo>>() {
            @Override
            public void onSuccess(List<NimUserInfo> param) {
                // An empty server reply becomes null, and the cache keeps any older entry for the
                // account.
                NimUserInfo user = param.isEmpty() ? null : param.get(0);
                if (user != null) {
                    users.put(account, user);
                }
                // The callback is optional; with null, the call only refreshes the cache.
                if (callback != null) {
                    callback.onSuccess(user);
                }
            }

            @Override
            public void onFailed(int code) {
                if (callback != null) {
                    callback.onFailed(code);
                }
            }

            @Override
            public void onException(Throwable exception) {
                if (callback != null) {
                    callback.onException(exception);
                }
            }
        });
    }

    /**
     * Later lookups fall back to the SDK again until entries are refilled.
     */
    public void clear() {
        users.clear();
    }
}

/*
 * Stand-in for the NetEase NIM SDK: the IM server can't be had here and no usable SDK is served,
 * so an in-memory IM (InMemoryIM) does its work.
 */
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InMemoryIM;

public class AuthService {
    /** Succeeds when account and token match the seed; fails with 302 otherwise. */
    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        return InMemoryIM.login(info);
    }

    public void logout() {
        InMemoryIM.logout();
    }
}

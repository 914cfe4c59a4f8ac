/*
 * Stand-in for the NetEase NIM SDK: the IM server can't be had here and no usable SDK is served,
 * so an in-memory IM (InMemoryIM) does its work.
 */
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.InMemoryIM;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;

public class AuthServiceObserver {
    /** The logged-in account's online state: LOGINED after a login, KICKOUT when the server puts it out. */
    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        InMemoryIM.observeOnlineStatus(observer, register);
    }
}

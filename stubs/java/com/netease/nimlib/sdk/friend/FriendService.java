/*
 * Stand-in for the NetEase NIM SDK: the IM server can't be had here and no usable SDK is served,
 * so an in-memory IM (InMemoryIM) does its work.
 */
package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.sdk.InMemoryIM;
import com.netease.nimlib.sdk.InvocationFuture;

public class FriendService {
    public InvocationFuture<Void> setMessageNotify(String account, boolean notify) {
        InMemoryIM.setFriendNotify(account, notify);
        return new InvocationFuture<>(200, null);
    }

    public boolean isNeedMessageNotify(String account) {
        return InMemoryIM.isFriendNotify(account);
    }
}

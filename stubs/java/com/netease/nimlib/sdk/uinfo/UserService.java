/*
 * Stand-in for the NetEase NIM SDK: the IM server can't be had here and no usable SDK is served,
 * so an in-memory IM (InMemoryIM) does its work.
 */
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.InMemoryIM;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;

public class UserService {
    public NimUserInfo getUserInfo(String account) {
        return InMemoryIM.user(account);
    }

    /** The infos of the accounts that exist; unknown ones are left out. */
    public InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
        List<NimUserInfo> infos = new ArrayList<>();
        for (String account : accounts) {
            if (InMemoryIM.user(account) != null) {
                infos.add(InMemoryIM.user(account));
            }
        }
        return new InvocationFuture<>(200, infos);
    }
}

/*
 * Stand-in for the NetEase NIM SDK: the IM server can't be had here and no usable SDK is served,
 * so an in-memory IM (InMemoryIM) does its work.
 */
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.uinfo.UserService;

import java.util.HashMap;
import java.util.Map;

public class NIMClient {
    private static final Map<Class<?>, Object> SERVICES = new HashMap<>();

    static {
        for (Object service : new Object[]{new AuthService(), new MsgService(), new MsgServiceObserve(),
                new AuthServiceObserver(), new FriendService(), new TeamService(), new UserService()}) {
            SERVICES.put(service.getClass(), service);
        }
    }

    public static <T> T getService(Class<T> clazz) {
        return clazz.cast(SERVICES.get(clazz));
    }

    /** The stand-in shows no notifications of its own, so there is nothing to switch. */
    public static void toggleNotification(boolean on) {
    }
}

package com.common.lib.receiver;

/**
 * Network state: screens that want network changes implement NetEvevt (-1 none, 0 mobile, 1 wifi).
 */
public class NetBroadcastReceiver {

    public interface NetEvevt {
        void onNetChange(int netMobile);
    }
}

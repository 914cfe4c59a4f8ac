/*
 * Stand-in for the NetEase NIM SDK: the IM server can't be had here and no usable SDK is served,
 * so an in-memory IM (InMemoryIM) does its work.
 */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InMemoryIM;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public class MsgServiceObserve {
    /** Messages received by the logged-in account. */
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        InMemoryIM.observeReceive(observer, register);
    }

    /** Recent contacts changed by a sent, saved or received message, an update or a cleared unread count. */
    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        InMemoryIM.observeRecent(observer, register);
    }
}

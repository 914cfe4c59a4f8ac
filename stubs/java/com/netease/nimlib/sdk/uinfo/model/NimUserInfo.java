/*
 * Stand-in for the NetEase NIM SDK: the IM server can't be had here and no usable SDK is served,
 * so an in-memory IM (InMemoryIM) does its work.
 */
package com.netease.nimlib.sdk.uinfo.model;

public class NimUserInfo {
    private final String name;

    public NimUserInfo(String name) {
        this.name = name;
    }

    /** The display name; this app keeps it as "name_userId". */
    public String getName() {
        return name;
    }
}

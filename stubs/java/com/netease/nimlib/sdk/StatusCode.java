/*
 * Stand-in for the NetEase NIM SDK: the IM server can't be had here and no usable SDK is served,
 * so an in-memory IM (InMemoryIM) does its work. The online states that the app reads.
 */
package com.netease.nimlib.sdk;

public enum StatusCode {
    /** Logged in. */
    LOGINED,
    /** Put out by the server, e.g. because the account logged in on another device. */
    KICKOUT
}

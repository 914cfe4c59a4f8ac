/*
 * Stand-in for the NetEase NIM SDK: the IM server can't be had here and no usable SDK is served,
 * so an in-memory IM (InMemoryIM) does its work.
 */
package com.netease.nimlib.sdk;

/** Outcome of a call; the callback runs on the main looper, as the SDK calls back on the UI thread. */
public class InvocationFuture<T> {
    private final int code;
    private final T result;

    public InvocationFuture(int code, T result) {
        this.code = code;
        this.result = result;
    }

    public void setCallback(RequestCallback<T> callback) {
        if (callback == null) {
            return;
        }
        InMemoryIM.post(() -> {
            if (code == 200) {
                callback.onSuccess(result);
            } else {
                callback.onFailed(code);
            }
        });
    }
}

/*
 * Stand-in for React Native's JSApplicationIllegalArgumentException (RN's core needs its native JS
 * engine, which can't load on the JVM): a bad call from JS.
 */
package com.facebook.react.bridge;

public class JSApplicationIllegalArgumentException extends RuntimeException {
    public JSApplicationIllegalArgumentException(String detailMessage) {
        super(detailMessage);
    }
}

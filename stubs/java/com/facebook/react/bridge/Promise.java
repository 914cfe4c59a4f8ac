/*
 * Stand-in for React Native's Promise (RN's core needs its native JS engine, which can't load on
 * the JVM): the JS promise of a native method; CallScript passes one that records how it ends.
 */
package com.facebook.react.bridge;

public interface Promise {
    void resolve(Object value);

    void reject(String code, String message);
}

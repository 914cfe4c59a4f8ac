/*
 * Stand-in for React Native's ReadableType (RN's core needs its native JS engine, which can't load
 * on the JVM): the JS type of a value in a ReadableMap.
 */
package com.facebook.react.bridge;

public enum ReadableType {
    Null,
    Boolean,
    Number,
    String,
    Map,
    Array,
}

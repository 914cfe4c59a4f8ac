/*
 * Stand-in for React Native's ReadableArray (RN's core needs its native JS engine, which can't
 * load on the JVM): a JS array handed to native code, list-backed here (JavaOnlyArray).
 */
package com.facebook.react.bridge;

import java.util.ArrayList;

public interface ReadableArray {
    int size();

    String getString(int index);

    ArrayList<Object> toArrayList();
}

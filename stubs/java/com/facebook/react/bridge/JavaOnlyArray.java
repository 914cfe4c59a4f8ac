/*
 * Stand-in for React Native's JavaOnlyArray (RN's core needs its native JS engine, which can't
 * load on the JVM): the list that backs ReadableArray.
 */
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.List;

public class JavaOnlyArray implements ReadableArray {
    final List<Object> values = new ArrayList<>();

    @Override
    public int size() {
        return values.size();
    }

    @Override
    public String getString(int index) {
        return (String) values.get(index);
    }

    @Override
    public ArrayList<Object> toArrayList() {
        ArrayList<Object> list = new ArrayList<>();
        for (Object value : values) {
            list.add(CallScript.plain(value));
        }
        return list;
    }

    @Override
    public String toString() {
        return CallScript.toText(this);
    }
}

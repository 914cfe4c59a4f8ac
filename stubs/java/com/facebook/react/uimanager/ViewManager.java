/*
 * Stand-in for React Native's ViewManager (RN's core needs its native JS engine, which can't load
 * on the JVM): a native view type for JS; the app's package makes none.
 */
package com.facebook.react.uimanager;

public abstract class ViewManager {
}

/*
 * Stand-in for the QiYu SDK's init options (the SDK is not served): the one look setting that the
 * SDK's own dialogs read.
 */
package com.qiyukf.unicorn.api;

public class YSFOptions {
    /** Colour of the SDK's action buttons; 0 keeps their own look. */
    public int buttonColor;

    /** The accessor the SDK's dialogs call. */
    public int b() {
        return buttonColor;
    }
}

/*
 * Stand-in for PictureSelector 2.x's PictureMimeType (not served at that API): the kinds of media
 * to pick.
 */
package com.luck.picture.lib.config;

public final class PictureMimeType {
    public static final int TYPE_IMAGE = 1;

    public static int ofImage() {
        return TYPE_IMAGE;
    }
}

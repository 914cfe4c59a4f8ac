/*
 * Stand-in for PictureSelector 2.x's LocalMedia (not served at that API): one picked picture, by
 * its file path or URL.
 */
package com.luck.picture.lib.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable {
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}

/*
 * Maps each storage category to a subdirectory name with a trailing slash, which StorageUtil joins
 * under the app's file root.
 */
package com.orange.uikit.common.util.storage;

/**
 * 存储目录类型
 */
public enum StorageType {
    TYPE_TEMP("temp/"),
    TYPE_IMAGE("image/"),
    TYPE_THUMB_IMAGE("thumb/");

    private final String storagePath;

    StorageType(String storagePath) {
        this.storagePath = storagePath;
    }

    public String getStoragePath() {
        return storagePath;
    }
}

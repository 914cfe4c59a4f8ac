/*
 * Builds file paths under the app-specific external files directory, falling back to internal
 * storage, with one subdirectory per StorageType. It needs NimUIKit to already hold a context.
 */
package com.orange.uikit.common.util.storage;

import android.content.Context;

import com.orange.uikit.api.NimUIKit;

import java.io.File;

/**
 * 应用的文件目录：外部存储的应用目录（没有时用内部目录）下按类型分目录
 */
public class StorageUtil {

    /**
     * 返回该类型目录下文件 fileName 的路径，目录不存在时创建
     */
    public static String getWritePath(String fileName, StorageType fileType) {
        Context context = NimUIKit.getContext();
        // Returns null when external storage is not available, which triggers the internal-storage
        // fallback.
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        File dir = new File(root, fileType.getStoragePath());
        // Creates any missing parent directories; the returned path itself is not created as a
        // file.
        dir.mkdirs();
        return new File(dir, fileName).getPath();
    }
}

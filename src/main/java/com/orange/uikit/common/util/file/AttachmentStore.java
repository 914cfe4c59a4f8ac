/*
 * Deletes a file by path through FileUtils and reports whether the file was removed.
 */
package com.orange.uikit.common.util.file;

import com.sky.fire.utils.FileUtils;

/**
 * 附件文件操作
 */
public class AttachmentStore {
    /**
     * 删除文件，返回是否已删除
     */
    public static boolean delete(String path) {
        return FileUtils.deleteFile(path);
    }
}

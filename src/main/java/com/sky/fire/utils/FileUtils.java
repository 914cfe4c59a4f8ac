/*
 * Copies a file byte by byte, creating the destination's folders first, and deletes a file by
 * path; failure comes back as false rather than an exception.
 */
package com.sky.fire.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File copy and delete by path.
 */
public class FileUtils {

    /**
     * Copies src over dst, making dst's folder; false when it fails.
     */
    public static boolean fileCopy(String src, String dst) {
        File target = new File(dst);
        // A bare file name has no parent folder, so nothing is made; if mkdirs fails, opening the
        // output fails and the copy returns false.
        if (target.getParentFile() != null) {
            target.getParentFile().mkdirs();
        }
        // try-with-resources closes both streams even when the copy fails; FileOutputStream
        // truncates an existing dst first.
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean deleteFile(String path) {
        // False for a null path, a missing file, or a folder that is not empty.
        return path != null && new File(path).delete();
    }
}

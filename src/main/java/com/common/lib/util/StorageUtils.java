package com.common.lib.util;

import android.content.Context;

import java.io.File;

/**
 * Where the app keeps its cached files.
 */
public class StorageUtils {

    /**
     * The app's own cache folder on external storage, or the internal one when that is missing.
     */
    public static File getIndividualCacheDirectory(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        dir.mkdirs();
        return dir;
    }
}

/*
 * A single instance keeps a map from url to a prepared DownloadInfo: add builds the info and its
 * listener, and download takes it out and hands it to the library's DownloadService. Library
 * events are passed to the DownloadListner: pause to onPause, progress as a fraction, success to
 * onFinished, and both removal and failure to onCancel. Both methods are synchronized, guarding
 * the map.
 */
package com.sky.fire.utils.download;

import com.common.lib.util.downloader.DownloadService;
import com.common.lib.util.downloader.callback.DownloadListener;
import com.common.lib.util.downloader.domain.DownloadInfo;
import com.common.lib.util.downloader.exception.DownloadException;
import com.sky.fire.MainApplication;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Downloads by URL, each added with its folder, file name and DownloadListner and then started;
 * the common library's downloader does the work. A failed or removed download is cancelled.
 */
public class DownloadManager {
    /**
     * Created lazily in the synchronized getInstance.
     */
    private static DownloadManager instance;
    private final Map<String, DownloadInfo> added = new HashMap<>();

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    public synchronized void add(String url, String dirPath, String fileName, final DownloadListner listner) {
        // The id is the url's hashCode and the target file is fileName inside dirPath.
        DownloadInfo info = new DownloadInfo.Builder().setUrl(url).setId(url.hashCode()).setPath(new File(dirPath, fileName).getPath()).build();
        info.setDownloadListener(new DownloadListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onWaited() {
            }

            @Override
            public void onPaused() {
                listner.onPause();
            }

            @Override
            public void onDownloading(long progress, long total) {
                // Progress is a fraction from 0 to 1, e.g. 512 of 2048 bytes gives 0.25; an
                // unknown total of 0 or less reports nothing and avoids division by zero.
                if (total > 0) {
                    listner.onProgress((float) progress / total);
                }
            }

            @Override
            public void onRemoved() {
                listner.onCancel();
            }

            @Override
            public void onDownloadSuccess() {
                listner.onFinished();
            }

            @Override
            public void onDownloadFailed(DownloadException e) {
                listner.onCancel();
            }
        });
        // Adding the same url again replaces the earlier pending info.
        added.put(url, info);
    }

    public synchronized void download(String url) {
        // remove means each add starts at most one download; a url that was never added, or was
        // already started, does nothing.
        DownloadInfo info = added.remove(url);
        if (info != null) {
            DownloadService.getDownloadManager(MainApplication.Instance).download(info);
        }
    }
}

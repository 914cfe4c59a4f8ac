package com.common.lib.util.downloader.callback;

import com.common.lib.util.downloader.exception.DownloadException;

/**
 * A download's progress, delivered on the main thread.
 */
public interface DownloadListener {
    void onStart();

    /**
     * Queued behind the downloads already running.
     */
    void onWaited();

    void onPaused();

    /**
     * Bytes written so far, and the full length (-1 when the server gives none).
     */
    void onDownloading(long progress, long total);

    void onRemoved();

    void onDownloadSuccess();

    void onDownloadFailed(DownloadException e);
}

package com.common.lib.util.downloader.callback;

import com.common.lib.util.downloader.domain.DownloadInfo;

/**
 * Runs downloads and keeps their records by id; finished ones are kept across restarts.
 */
public interface DownloadManager {
    /**
     * Starts (or queues) the download to info's path, replacing any record with its id.
     */
    void download(DownloadInfo info);

    /**
     * Stops the download if it runs and forgets its record. A finished file stays.
     */
    void remove(DownloadInfo info);

    DownloadInfo getDownloadById(int id);
}

/*
 * Describes one download. Builder.build() copies in the id, url and path, and DownloadInfo has no
 * setters for them. Status, progress and size change through setters. Status is volatile, so a
 * write from one thread is seen by readers on another. The listener field is transient, so Java
 * serialization drops it, and a deserialized record has no listener until one is set again.
 */
package com.common.lib.util.downloader.domain;

import com.common.lib.util.downloader.callback.DownloadListener;

/**
 * One download: where from, where to, and how far it got.
 */
public class DownloadInfo {
    public static final int STATUS_NONE = 0;
    public static final int STATUS_PREPARE_DOWNLOAD = 1;
    public static final int STATUS_DOWNLOADING = 2;
    public static final int STATUS_WAIT = 3;
    public static final int STATUS_COMPLETED = 5;
    public static final int STATUS_REMOVED = 6;
    public static final int STATUS_ERROR = 7;

    private int id;
    private String url;
    private String path;
    private volatile int status = STATUS_NONE;
    private long progress;
    /**
     * Size starts at -1, the same value the listener reports when the server gives no length, so
     * -1 reads as unknown until setSize is called.
     */
    private long size = -1;
    private transient DownloadListener downloadListener;

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public DownloadListener getDownloadListener() {
        return downloadListener;
    }

    public void setDownloadListener(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public static class Builder {
        private int id;
        private String url;
        private String path;

        public Builder setId(int id) {
            this.id = id;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setPath(String path) {
            this.path = path;
            return this;
        }

        /**
         * A builder field that was never set gives 0 for the id and null for the url or path.
         */
        public DownloadInfo build() {
            DownloadInfo info = new DownloadInfo();
            info.id = id;
            info.url = url;
            info.path = path;
            return info;
        }
    }
}

/*
 * Holds the downloader settings as mutable fields with defaults: three downloads at once, one byte
 * range per download, and ten-second connect and read timeouts. No setter checks its argument, so
 * zero or negative values pass through unchanged to whatever reads them.
 */
package com.common.lib.util.downloader.config;

/**
 * Downloader settings: downloads run at once, threads (byte ranges) per download, and the HTTP
 * connect and read timeouts in milliseconds.
 */
public class Config {
    private int downloadThread = 3;
    private int eachDownloadThread = 1;
    /**
     * Both timeouts default to 10000 ms, which is ten seconds.
     */
    private int connectTimeout = 10000;
    private int readTimeout = 10000;

    public int getDownloadThread() {
        return downloadThread;
    }

    public void setDownloadThread(int downloadThread) {
        this.downloadThread = downloadThread;
    }

    public int getEachDownloadThread() {
        return eachDownloadThread;
    }

    public void setEachDownloadThread(int eachDownloadThread) {
        this.eachDownloadThread = eachDownloadThread;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }
}

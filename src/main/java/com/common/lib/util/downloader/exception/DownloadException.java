package com.common.lib.util.downloader.exception;

/**
 * Why a download failed: an HTTP status, a network or file error, or a cut-short body.
 */
public class DownloadException extends Exception {

    public DownloadException(String message) {
        super(message);
    }

    public DownloadException(String message, Throwable cause) {
        super(message, cause);
    }
}

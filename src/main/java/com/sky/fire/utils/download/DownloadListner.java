/*
 * Callbacks reporting download progress plus finish, pause and cancel events.
 */
package com.sky.fire.utils.download;

public interface DownloadListner {
    void onProgress(float progress);

    void onFinished();

    void onPause();

    void onCancel();
}

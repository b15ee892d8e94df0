/*
 * Listener for a download's progress, error, completion and stop events, each given the task's
 * DownloadMode.
 */
package com.wellelin.mylibrary.http;

/**
 * 下载回调
 */
public interface DownloadCallBack {
    void inProgress(DownloadMode task);

    void onError(DownloadMode task);

    void onResponse(DownloadMode task);

    void onStop(DownloadMode task);
}

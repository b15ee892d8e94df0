/*
 * Carries one request to DownloadManage: a start, pause or cancel type, a url, an optional folder
 * prefix and an optional callback. Its setters return this for chaining.
 */
package com.wellelin.mylibrary.http;

import android.text.TextUtils;

import com.wellelin.mylibrary.MD5Util;

public class DownloadTask {

    public static final int DownloadTypeStart = 0;          //开始下载
    public static final int DownloadTypePause = 1;          //暂停下载
    public static final int DownloadTypeCancel = 2;         //取消下载

    private int type;
    private String url;
    /**
     * Prefix joined directly with the file name, so it needs a trailing separator.
     */
    public String path;
    private String name;
    public DownloadCallBack downloadCallBack;

    public DownloadTask(int type, String url) {
        this.type = type;
        this.url = url;
    }


    public DownloadTask setPath(String path) {
        this.path = path;
        return this;
    }

    public DownloadTask setDownloadCallBack(DownloadCallBack downloadCallBack) {
        this.downloadCallBack = downloadCallBack;
        return this;
    }


    public String getName() {
        // No setter exists for name, so it is always the url's MD5, computed on the first call and
        // cached. The same url therefore always refers to the same download.
        if (TextUtils.isEmpty(name)) {
            //name用md5生成
            name = MD5Util.getMD5(url);
        }
        return name;
    }

    public DownloadTask setType(int type) {
        this.type = type;
        return this;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

}

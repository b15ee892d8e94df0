/*
 * Coordinates file downloads, keyed by each task's name, through one shared instance.
 * executionTask sends a DownloadTask to start, pause or cancel by its type. A start reuses a
 * stored database record for that name, or creates and inserts a new one, then registers the mode
 * and starts a DownloadHttp worker. The worker reports back through onError, onStop, onResponse
 * and inProgress. Each report first updates or deletes the database record on the worker's thread,
 * then posts the callback to the main thread. The three final reports also drop the mode from
 * processList, httpHashMap and backHashMap.
 */
package com.wellelin.mylibrary.http;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.wellelin.mylibrary.FileOperateUtil;
import com.wellelin.mylibrary.LibApp;
import com.wellelin.mylibrary.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class DownloadManage {

    /**
     * Modes currently registered. Every lookup by name scans this list and takes the first match.
     */
    private List<DownloadMode> processList = new ArrayList<>();
    /**
     * DownloadMode does not override equals or hashCode, so this map and backHashMap match keys by
     * identity. A key must be the same object that sits in processList.
     */
    private HashMap<DownloadMode, DownloadHttp> httpHashMap = new HashMap<>();
    private HashMap<DownloadMode, DownloadCallBack> backHashMap = new HashMap<>();
    /**
     * volatile lets the unlocked null check in getInstance see a fully built instance.
     */
    private static volatile DownloadManage downloadManage = null;
    /**
     * Bound to the main looper, so every callback posted by the report methods runs on the main
     * thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public static DownloadManage getInstance() {
        if (downloadManage == null) {
            synchronized (DownloadManage.class) {
                if (downloadManage == null) {
                    downloadManage = new DownloadManage();
                }
            }
        }
        return downloadManage;
    }


    private DownloadManage() {
        // Runs once per process, when the singleton is first built, so clearData happens before
        // any task can look up a stored record.
        DownloadDB downloadDB = new DownloadDB(LibApp.getContext());
        downloadDB.clearData();
        downloadDB.close();
    }

    /**
     * Only stops notifications; matching downloads keep running. A null callback does nothing. If
     * one callback is registered for several modes, every one of them is removed.
     */
    public synchronized void removeCallBack(DownloadCallBack callBack) {
        if (callBack != null) {
            Set<DownloadMode> set = backHashMap.keySet();
            // Keys are gathered first and removed afterwards, because removing from the HashMap
            // while iterating its keySet would throw ConcurrentModificationException.
            List<DownloadMode> keyList = new ArrayList<>();
            for (DownloadMode downloadMode : set) {
                if (callBack.equals(backHashMap.get(downloadMode))) {
                    keyList.add(downloadMode);
                }
            }
            for (DownloadMode downloadMode : keyList) {
                backHashMap.remove(downloadMode);
            }
        }

    }

    /**
     * task中的callback优先级高
     */
    public synchronized void addCallBack(DownloadTask task, DownloadCallBack callBack) {
        // Attaches only to a name that is already running and has no callback yet. A callback
        // passed with the task at start is never replaced, and nothing is stored for a name that
        // is not running.
        String url = task.getUrl();
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(task.getName())) {
            DownloadMode mode = null;
            for (int i = 0; i < processList.size(); i++) {
                DownloadMode item = processList.get(i);
                if (item.name.equals(task.getName())) {
                    mode = item;
                    break;
                }
            }
            if (mode != null) {
                if (!backHashMap.containsKey(mode)) {
                    backHashMap.put(mode, callBack);
                }
            }
        }
    }

    public void hasDownload(DownloadTask task) {

    }


    public synchronized void executionTask(DownloadTask task) {
        String url = task.getUrl();
        // getName falls back to an MD5 of the url, so in practice only an empty url reaches the
        // error log. A type other than the three constants matches no case and does nothing.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(task.getName())) {
            switch (task.getType()) {
                case DownloadTask.DownloadTypeStart:
                    startTask(task);
                    break;
                case DownloadTask.DownloadTypePause:
                    pauseTask(task);
                    break;
                case DownloadTask.DownloadTypeCancel:
                    cancelTask(task);
                    break;
            }
        } else {
            Logger.e("--DownloadManage--executionTask--", "--下载失败--name出错--");
        }
    }





    /**
     * If the name is already registered, the call returns without effect, so repeating a start
     * while running is harmless.
     */
    private void startTask(DownloadTask task) {
        DownloadMode mode = null;
        String name = task.getName();
        for (int i = 0; i < processList.size(); i++) {
            DownloadMode item = processList.get(i);
            if (item.name.equals(name)) {
                mode = item;
                break;
            }
        }

        if (mode == null) {
            DownloadDB downloadDB = new DownloadDB(LibApp.getContext());
            // A record left by an earlier onStop is reused as the mode, carrying its saved
            // currLen, total, url and path.
            List<DownloadMode> list = downloadDB.getTaskOfName(name);   //查看是否已记录
            if (list != null && list.size() > 0) {
                mode = list.get(0);
            }
            if (mode == null) {
                mode = new DownloadMode();
                mode.name = name;
                mode.url = task.getUrl();
                String fileName = FileOperateUtil.getFileNameOfUrl(task.getUrl());
                if (TextUtils.isEmpty(task.path)) {
                    // The folder and file name are joined with no separator, so task.path must end
                    // with one. For example, "/sdcard/dl/" plus "a.apk" gives "/sdcard/dl/a.apk".
                    mode.path = FileOperateUtil.getInstance().getFolderPath(FileOperateUtil.ROOT) + fileName;
                } else {
                    mode.path = task.path + fileName;
                }
                downloadDB.insertTask(mode);
            }
            downloadDB.close();

            DownloadHttp downloadHttp = new DownloadHttp(mode).setDownloadManage(this);

            // The mode is registered in all maps before start, so the worker's first report can
            // already find its callback.
            processList.add(mode);
            httpHashMap.put(mode, downloadHttp);
            if (task.downloadCallBack != null) {
                backHashMap.put(mode, task.downloadCallBack);
            }

            downloadHttp.start();
        }
    }


    private void pauseTask(DownloadTask task) {
        DownloadMode mode = null;
        String name = task.getName();
        for (int i = 0; i < processList.size(); i++) {
            DownloadMode item = processList.get(i);
            if (item.name.equals(name)) {
                mode = item;
                break;
            }
        }
        // Pausing only stops the worker. The mode stays registered until the resulting onStop
        // report runs on the main thread.
        if (mode != null && httpHashMap.containsKey(mode)) {
            DownloadHttp downloadHttp = httpHashMap.get(mode);
            downloadHttp.stop();
        }
    }


    private void cancelTask(DownloadTask task) {
        DownloadMode mode = null;
        String name = task.getName();
        for (int i = 0; i < processList.size(); i++) {
            DownloadMode item = processList.get(i);
            if (item.name.equals(name)) {
                mode = item;
                break;
            }
        }

        DownloadDB downloadDB = new DownloadDB(LibApp.getContext());
        // The record is deleted by name even when nothing with that name is running.
        downloadDB.deleteTask(name);
        downloadDB.close();

        if (mode != null && httpHashMap.containsKey(mode)) {
            DownloadHttp downloadHttp = httpHashMap.get(mode);
            downloadHttp.stop();
        }
    }


    /**
     * The task stays listed until the posted report runs this on the main thread, whether or not
     * it has a callback. A start for the same name before then is ignored.
     */
    private synchronized void removeTask(DownloadMode mode) {
        processList.remove(mode);
        backHashMap.remove(mode);
        httpHashMap.remove(mode);
    }

    private synchronized DownloadCallBack getCallBack(DownloadMode mode) {
        DownloadCallBack callBack = null;
        if (backHashMap.containsKey(mode)) {
            callBack = backHashMap.get(mode);
        }
        return callBack;
    }


    /**
     * Unlike the other reports, this one leaves the database record untouched.
     */
    protected synchronized void onError(final DownloadMode mode) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DownloadCallBack callBack = getCallBack(mode);
                if (callBack != null) {
                    callBack.onError(mode);
                }
                removeTask(mode);
            }
        });
    }

    protected synchronized void onStop(final DownloadMode mode) {
        DownloadDB downloadDB = new DownloadDB(LibApp.getContext());
        // Progress is saved before the mode is dropped, so a later start for the same name picks
        // up this record.
        downloadDB.updateTask(mode);
        downloadDB.close();

        handler.post(new Runnable() {
            @Override
            public void run() {
                DownloadCallBack callBack = getCallBack(mode);
                if (callBack != null) {
                    callBack.onStop(mode);
                }
                removeTask(mode);
            }
        });
    }

    protected synchronized void onResponse(final DownloadMode mode) {
        DownloadDB downloadDB = new DownloadDB(LibApp.getContext());
        // The record is deleted on success, so a later start for the same name begins with a fresh
        // record.
        downloadDB.deleteTask(mode.name);
        downloadDB.close();

        handler.post(new Runnable() {
            @Override
            public void run() {
                DownloadCallBack callBack = getCallBack(mode);
                if (callBack != null) {
                    callBack.onResponse(mode);
                }
                removeTask(mode);
            }
        });

    }


    protected synchronized void inProgress(final DownloadMode mode) {
        DownloadDB downloadDB = new DownloadDB(LibApp.getContext());
        downloadDB.updateTask(mode);
        downloadDB.close();

        // No removeTask here, so the mode stays registered. The callback is looked up when the
        // runnable runs, so one removed in between is not called.
        handler.post(new Runnable() {
            @Override
            public void run() {
                DownloadCallBack callBack = getCallBack(mode);
                if (callBack != null) {
                    callBack.inProgress(mode);
                }
            }
        });
    }


}

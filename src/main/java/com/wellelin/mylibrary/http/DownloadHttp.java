/*
 * Runs one resumable download of a DownloadMode with OkHttp. start asks for the bytes from currLen
 * onward. The async callback writes the body into mode.path at that offset, advances currLen, and
 * reports progress, stop, completion or error to the DownloadManage set beforehand. stop only
 * raises a volatile flag that the read loop checks between chunks. The mode object is shared with
 * the manager and is changed in place as bytes arrive.
 */
package com.wellelin.mylibrary.http;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 辅助类
 */

public class DownloadHttp {


    private OkHttpClient okHttpClient;
    private Call call_;
    /**
     * Changed in place on OkHttp's callback thread: currLen and total are updated as the response
     * is read.
     */
    protected DownloadMode mode;
    private DownloadManage downloadManage;
    /**
     * 1 when start asked for a range, 0 otherwise; it decides whether total is taken from this
     * response.
     */
    private int type;
    /**
     * Volatile so that a stop() from another thread is seen by the read loop.
     */
    private volatile boolean isStop;


    public DownloadHttp(DownloadMode task) {

        if (okHttpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(600, TimeUnit.SECONDS)
                    .dispatcher(HttpClient.getDispatcher());
            okHttpClient = builder.build();
        }

        mode = task;
    }

    /**
     * Set this before start for events to be reported; with no manager, every callback is skipped.
     */
    public DownloadHttp setDownloadManage(DownloadManage manage) {
        downloadManage = manage;
        return this;
    }

    public void start() {
        Request.Builder rBuilder = new Request.Builder();
        // Example: currLen 5000 sends "RANGE: bytes=5000-", asking for byte 5000 through the end.
        if (mode.currLen > 0) {
            type = 1;
            String range = "bytes=" + mode.currLen + "-";
            rBuilder.addHeader("RANGE", range);
        }
        Request request = rBuilder.url(mode.url).build();
        call_ = okHttpClient.newCall(request);


        //执行Call
        call_.enqueue(callback);
    }

    /**
     * Does not cancel the call; the transfer ends at the next chunk read.
     */
    public void stop() {
        isStop = true;
    }


    private Callback callback = new Callback() {

        @Override
        public void onFailure(Call call, final IOException e) {
            // Also reached from onResponse with null arguments, for a non-success status or any
            // exception.
            if (downloadManage != null) {
                downloadManage.onError(mode);
            }
        }

        @Override
        public void onResponse(Call call, Response response) {
            RandomAccessFile outputStream = null;
            try {
                if (response.isSuccessful()) {
                    File file = new File(mode.path);
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    // A resume answered with 200 instead of 206 brings the whole file, so it is
                    // written from the start.
                    if (response.code() != 206) {
                        type = 0;
                        mode.currLen = 0;
                    }
                    // For a 206 reply this is only the remaining length, so with type 1 the total
                    // saved earlier is kept. Example: total 10000 and currLen 4000 give a
                    // contentLength of 6000, which is not stored.
                    long tmpTotal = response.body().contentLength();
                    if (type == 0) {
                        mode.total = tmpTotal;
                    }

                    int len,readCount;
                    long startTime=0,now;
                    byte[] buf = new byte[1024];
                    InputStream is = response.body().byteStream();
                    outputStream = new RandomAccessFile(mode.path, "rwd");
                    outputStream.seek(mode.currLen);//跳过已经下载的字节
                    // Drops bytes past that point, left by an earlier, longer copy.
                    outputStream.setLength(mode.currLen);

                    readCount=0;
                    // Each read holds at most 1024 bytes; a chunk read after stop is neither
                    // written nor counted in currLen.
                    while ((len = is.read(buf)) > 0) {
                        if (!isStop) {
                            outputStream.write(buf, 0, len);
                            mode.currLen += len;
                            readCount ++;
                            // Throttles progress: every 50 reads (up to 50 KB) it reports only if
                            // more than 200 ms passed since the previous check. startTime starts
                            // at 0, so the first check always reports.
                            if ( (readCount % 50)==0 ) {
                                readCount=0;
                                now = System.currentTimeMillis();
                                if((now - startTime)>200 && downloadManage != null) {
                                    downloadManage.inProgress(mode);
                                }
                                startTime =now;
                            }
                        } else {
                            break;
                        }
                    }

                    outputStream.close();
                    response.body().close();
                    is.close();


                    // onStop sees currLen equal to the bytes written, so a later start resumes
                    // from there.
                    if (isStop) {
                        if (downloadManage != null) {
                            downloadManage.onStop(mode);
                        }
                    } else {

                        if (downloadManage != null) {
                            downloadManage.onResponse(mode);
                        }


                    }

                } else {
                    // A non-2xx status is reported the same way as an I/O failure.
                    onFailure(null, null);
                }
            } catch (Exception ex) {
                onFailure(null, null);
            } finally {
                // Also on a non-2xx reply or a failure in the loop.
                response.close();
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException e) {
                }
            }
        }
    };



}

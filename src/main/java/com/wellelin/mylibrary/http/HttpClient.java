/*
 * Wraps one OkHttp request at a time. An instance collects params, headers and an HTTP type, and
 * httpRequest builds a request to match and enqueues it on a process-wide OkHttpClient. That
 * client's dispatcher runs on a pool of four threads. Results come back through RequestBack on an
 * OkHttp worker thread, not the main thread. Each carries a code of HttpOnResponse, HttpOnFailure
 * or HttpOnCanceled, plus the body or a fixed message. stop cancels the pending call, which then
 * comes back as canceled.
 */
package com.wellelin.mylibrary.http;

import android.net.Uri;
import android.text.TextUtils;

import com.wellelin.mylibrary.Logger;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * okhttp网络请求
 *
 */
public class HttpClient {

    public static final int HttpOnResponse = 1;
    public static final int HttpOnFailure = 2;
    public static final int HttpOnCanceled = 3;

    /**
     * Created lazily and then shared by every instance. It is first reached from inside
     * initHttpClient's lock.
     */
    public static Dispatcher getDispatcher() {
        if (dispatcher == null) {
            // A ScheduledThreadPoolExecutor stays at its core size, so at most four calls execute
            // at once.
            executorService = new ScheduledThreadPoolExecutor(4);
            dispatcher = new Dispatcher(executorService);
        }
        return dispatcher;
    }


    /**
     * 网络请求返回时的实现类
     */
    public interface RequestBack {
        /**
         * An exception thrown here on a success response is reported again as a failure.
         * Exceptions thrown on failure or cancel reports are swallowed.
         */
        void onResponse(int requestCode, String result) throws Exception;
    }


    private RequestBack requestBack;

    /**
     * Only stop sets this, and nothing in this class reads it.
     */
    public boolean isStop;

    private int httpType = HttpType.GET;
    private Map<String, Object> param;

    public static ExecutorService executorService;
    private static Dispatcher dispatcher;
    private static volatile OkHttpClient okHttpClient = null;

    private Map<String, String> headers;

    /**
     * Pending call. The callback clears it, so stop after completion does not touch the network.
     */
    private Call call_;


    /**
     * 获取一个OkHttpClient实例
     */
    private static void initHttpClient() {
        if (okHttpClient == null) {
            synchronized (HttpClient.class) {
                if (okHttpClient == null) {
                    // The connect timeout is 600 seconds. Read and write timeouts keep OkHttp's
                    // defaults.
                    OkHttpClient.Builder builder = new OkHttpClient.Builder()
                            .connectTimeout(600, TimeUnit.SECONDS)
                            .dispatcher(getDispatcher());
                    okHttpClient = builder.build();
                }
            }
        }
    }

    public static OkHttpClient getOkHttpClient() {
        initHttpClient();
        return okHttpClient;
    }

    /**
     * 网络请求时HTTP类型值定义
     */
    public static class HttpType {
        public final static int GET = 0;
        public final static int POST = 1;
        public final static int POST_Form = 2;
        public final static int JSON = 3;
    }


    public HttpClient() {
        // Ensures the shared client exists, because httpRequest reads the okHttpClient field
        // directly.
        initHttpClient();
    }

    /**
     * An empty url returns without any callback. Each call replaces requestBack, so reusing the
     * instance while a call is pending sends the earlier call's result to the new callback.
     */
    public void httpRequest(String url, final RequestBack back) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        requestBack = back;

        RequestBody body = null;
        Request.Builder requestBuilder = new Request.Builder();
        // Every request carries the Dev header. Custom headers are added after it, and addHeader
        // keeps duplicates.
        requestBuilder.addHeader("Dev", "Android");
        if (headers != null && headers.size() > 0) {
            Set<String> strings = headers.keySet();
            for (String key : strings) {
                requestBuilder.addHeader(key, headers.get(key));
            }
        }

        // Only the GET branch changes this, so JSON, POST, POST_Form and any unknown type all send
        // POST.
        String type = "POST";
        if (httpType == HttpType.JSON) {
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            // With no params the JSON body is an empty object.
            String jsonStr = "{}";
            if (param != null) {
                jsonStr = new JSONObject(param).toString();
            }
            body = RequestBody.create(JSON, jsonStr);
        } else if (httpType == HttpType.GET) {
            type = "GET";
            if(param != null && param.size()>0){
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append(url);
                if(url.contains("?")){
                    stringBuffer.append('&');
                }else {
                    stringBuffer.append('?');
                }
                Set<String> strings = param.keySet();
                for (String key : strings) {
                    stringBuffer.append(key).append("=").append(Uri.encode(String.valueOf(param.get(key)))).append('&');
                }
                url = stringBuffer.toString();
            }
        } else if (httpType == HttpType.POST) {
            if (param != null && param.size() > 0) {
                FormBody.Builder builder = new FormBody.Builder();
                Set<String> strings = param.keySet();
                for (String key : strings) {
                    builder.add(key, param.get(key).toString());
                }
                body = builder.build();
            }
        } else if (httpType == HttpType.POST_Form) {
            if (param != null && param.size() > 0) {
                MultipartBody.Builder builder = new MultipartBody.Builder();
                builder.setType(MultipartBody.FORM);
                Set<String> strings = param.keySet();
                for (String key : strings) {
                    Object object = param.get(key);
                    if (object instanceof File) {
                        File file = (File) object;
                        RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);
                        builder.addFormDataPart(key, file.getName(), fileBody);
                    } else {
                        builder.addFormDataPart(key, object.toString());
                    }
                }
                body = builder.build();
            }
        }
        // a POST with no params still needs a body, so it goes out empty
        if (body == null && !"GET".equals(type)) {
            body = RequestBody.create(null, new byte[0]);
        }

        Request request = requestBuilder.url(url).method(type, body).build();
        call_ = okHttpClient.newCall(request);
        call_.enqueue(callback);
    }


    private Callback callback = new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            HttpClient.this.call_ = null;
            // Failures whose message is "Socket closed" or "Canceled" come from stop and are
            // reported as canceled. Anything else is reported as a network failure.
            if (e != null && ("Socket closed".equals(e.getMessage()) || "Canceled".equals(e.getMessage()))) {
                Logger.v("---网络请求---", "------请求取消-----");
                if (requestBack != null) {
                    try {
                        requestBack.onResponse(HttpOnCanceled, "请求取消");
                    } catch (Exception exception) {
                    }
                }
            } else {
                if (requestBack != null) {
                    try {
                        requestBack.onResponse(HttpOnFailure, "网络异常");
                    } catch (Exception exception) {
                    }
                }
            }
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            HttpClient.this.call_ = null;
            if (response.isSuccessful()) {
                // The body can be read only once, so it is consumed here as a string.
                String msg = response.body().string();
                if (requestBack != null) {
                    try {
                        requestBack.onResponse(HttpOnResponse, msg);
                    } catch (Exception e) {
                        // With a null exception, onFailure reports HttpOnFailure, so the callback
                        // sees a success and then a failure for the same call.
                        onFailure(null, null);
                    }
                }
            } else {
                // A non-2xx response is closed unread and reported as a plain failure, without its
                // status code.
                response.close();
                onFailure(null, null);
            }
        }
    };

    /**
     * The first map is stored as given, not copied. Later setParam and addParam calls then write
     * into the caller's map.
     */
    public HttpClient setParam(Map<String, Object> param) {
        if (this.param == null) {
            this.param = param;
        } else {
            this.param.putAll(param);
        }
        return this;
    }

    public HttpClient addParam(String key, Object obj) {
        // An empty key or a null value is ignored.
        if (!TextUtils.isEmpty(key) && obj != null) {
            if (this.param == null) {
                this.param = new HashMap<>();
            }
            this.param.put(key, obj);
        }
        return this;
    }

    public HttpClient setHeaders(Map<String, String> headers) {
        this.headers = headers;
        return this;
    }

    public HttpClient setHttpType(int httpType) {
        this.httpType = httpType;
        return this;
    }


    public void stop() {
        if (this.call_ != null) {
            // Cancelling makes OkHttp fail the call, which the callback reports as HttpOnCanceled.
            // Before any request has been sent, stop only sets the flag.
            this.call_.cancel();
        }
        isStop = true;
    }

}

/*
 * Turns an HTTP result into main-thread callbacks. onResponse stores the type and text, parses
 * success text with jsonToMode on the calling thread, and posts runnable to the main looper. The
 * runnable then dispatches to the success, failure or cancel method.
 */
package com.wellelin.mylibrary.http;

import android.os.Handler;
import android.os.Looper;

public abstract class BaseRequestBack<T> implements HttpClient.RequestBack {

    private int retType;
    private String retStr;
    private T t;
    private Handler handler;

    public Runnable runnable = new Runnable() {
        @Override
        public void run() {

            // Reads the fields when it runs, so a second onResponse before this runs replaces what
            // the first one stored.
            if (retType == HttpClient.HttpOnResponse){
                try {
                    onResponseSucc(t);
                } catch (Exception ex){
                    // An exception thrown by onResponseSucc is reported as a failure with null
                    // text.
                    onResponseFail(null);
                }
            }else if(retType == HttpClient.HttpOnFailure){
                onResponseFail(retStr);
            }else if(retType == HttpClient.HttpOnCanceled){
                onResponseCance(retStr);
            }
        }
    };

    public BaseRequestBack(){
        handler = new Handler(Looper.getMainLooper());
    }






    public abstract void onResponseSucc(T t);

    public abstract void onResponseFail(String ret);

    public abstract T jsonToMode(String ret);

    public void onResponseCance(String ret) {

    }



    @Override
    public void onResponse(int type, String ret) throws Exception {
        retType = type;
        retStr = ret;
        if(retType == HttpClient.HttpOnResponse){
            // If jsonToMode throws, the exception leaves onResponse and nothing is posted.
            t = jsonToMode(ret);
        }
        handler.post(runnable);
    }
}

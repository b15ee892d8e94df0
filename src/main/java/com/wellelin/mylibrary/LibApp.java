/*
 * Stores the Context given to init for static access; getContext returns null until init runs.
 */
package com.wellelin.mylibrary;

import android.content.Context;

/**
 * 如果在application里做一个init初始化
 */

public class LibApp {
    private static Context context;

    public static void init(Context c){
        context = c;
    }

    public static Context getContext(){
        return context;
    }
}

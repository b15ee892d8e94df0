/*
 * Static log entry points whose bodies are all empty, so calls print nothing. log forwards to v,
 * and isDebug is the constant false.
 */
package com.wellelin.mylibrary;

/**
 * 日志系统
 */
public class Logger {

    public static final boolean isDebug = false;


    public static void i(Object logTag, String msg) { }
    public static void e(Object logTag, String msg) {
    }
    public static void d(Object logTag, String msg) {
    }

    public static void log(String logTag, String msg) {
        v(logTag, msg);
    }

    public static void v(String logTag, String msg) {
    }

    public static void out(String msg) {
    }

    public static void println(String msg) {
    }

    public static void w(String logTag, InterruptedException e) {
    }

    public static void w(String logTag, String msg) {
    }
}

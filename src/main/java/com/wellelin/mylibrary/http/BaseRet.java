/*
 * Response envelope with a success flag, code, message and typed data; isOk reads only success.
 */
package com.wellelin.mylibrary.http;

/**
 * 用于返回的基类
 */

public class BaseRet<E> {
    public boolean success;
    public String code;
    public String msg;
    public E data;

    public boolean isOk(){
        return success;
    }

}

/*
 * Generic reply envelope. BaseTask compares code with "0" and hands data, typed by T, to its
 * listener.
 */
package com.example.xixin.baen;

/**
 返回数据外层: {"code":"0","msg":"...","data":...}; code "0" is success
 */

public class BaseEntity<T> {
    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}

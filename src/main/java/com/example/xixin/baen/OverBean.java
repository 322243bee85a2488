/*
 * Result of ending a sealing session, with code and msg exactly as the server sent them.
 */
package com.example.xixin.baen;

/**
 结束盖章结果
 */

public class OverBean {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}

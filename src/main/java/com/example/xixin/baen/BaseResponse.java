/*
 * Reply with only a code and a message, for operations that return no data.
 */
package com.example.xixin.baen;

/**
 操作结果
 */

public class BaseResponse {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}

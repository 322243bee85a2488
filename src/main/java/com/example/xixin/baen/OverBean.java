package com.example.xixin.baen;

/**
 结束盖章结果
 */

public class OverBean {
    private String code;

    public String getCode() {
        return code;
    }
}

/*
 * Holds the path of one image chosen on the device.
 */
package com.example.xixin.baen;

/**
 本地图片
 */

public class ImageBean {
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}

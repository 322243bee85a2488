/*
 * Keeps the currently picked images in one static list that every caller shares.
 */
package com.example.xixin.uitl;

import com.example.xixin.baen.ImageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前选中的图片（压缩后的本地文件）
 */
public class PhotoHolder {
    public static List<ImageBean> photos = new ArrayList<>();

    /**
     * Returns the live list, not a copy, so changes made through it are seen everywhere.
     */
    public static List<ImageBean> getPhotos() {
        return photos;
    }
}

/*
 * Attached approval image, holding only its path as a read-only string.
 */
package com.example.xixincontract.bean;

/**
 审批附图
 */

public class ImageBean {
    private String imagePath;

    public String getImagePath() {
        return imagePath;
    }
}

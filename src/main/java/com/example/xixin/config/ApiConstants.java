/*
 * Re-exports the api image prefix, so both constants always hold the same string.
 */
package com.example.xixin.config;

/**
 图片地址, the same file prefix as com.example.xixin.api.ApiConstants.IMAGE_URL
 */

public class ApiConstants {
    public static final String IMAGE_BASE_URL = com.example.xixin.api.ApiConstants.IMAGE_URL;
}

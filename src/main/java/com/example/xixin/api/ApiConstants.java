/*
 * Builds the server base URL and the file prefix that downloads and image loads append a stored
 * path to. Both values are fixed when the class first loads, so the system property must be set
 * before any code touches this class.
 */
package com.example.xixin.api;

/**
 接口地址
 */

public class ApiConstants {
    /**
     * Base URL of the app's server, ending with "/". Read once from the system property
     * xixin.baseUrl, so a test can point the app at a local server before this class is used.
     */
    public static final String baseUrl = System.getProperty("xixin.baseUrl", "http://127.0.0.1:8089/");
    /**
     * Uploaded and stored files are served under baseUrl + "file/". IMAGE_URL and FILE_BASE_URL
     * are the same prefix.
     */
    public static final String IMAGE_URL = baseUrl + "file/";
    public static final String FILE_BASE_URL = IMAGE_URL;
}

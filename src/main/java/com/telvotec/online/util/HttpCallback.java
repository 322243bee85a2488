/*
 * Receives the stages of one HttpClient.post call in order: onStart, then onError with a status or
 * onSuccess with the body as text.
 */
package com.telvotec.online.util;

/**
 * What HttpClient.post reports, on the Looper of the thread that called post().
 */
public interface HttpCallback {
    void onStart();

    /**
     * @param status -1 没有网络, -3 服务器忙, -2 连接服务器失败, 其他为HTTP状态码
     */
    void onError(int status);

    void onSuccess(String responseBody);
}

package com.telvotec.online.client;

import cn.telvotec.seal.defines.SealInfo;

/*
 * 返回从印章设备获取到的信息和印章图片
 */
public interface SealCallback {
    /**
     * 返回从印章设备得到的印章信息
     * @param sealInfo 印章信息
     * @param blackWhiteImage 服务端返回的黑白印章图像
     */
    void onSealInfo(SealInfo sealInfo, byte[] blackWhiteImage);

    /**
     * SealVerifier also calls this from its own worker threads, so it may not run on the UI
     * thread.
     */
    void onError(String msg);
}

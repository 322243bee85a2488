/*
 * Reply of UploadApi.upload. Each element of data carries the stored path of one uploaded file.
 */
package com.example.xixin.baen;

import java.util.List;

/**
 上传返回: {"data":[{"path":"uploads/<name>"}]}
 */

public class UserPicBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String path;

        public String getPath() {
            return path;
        }
    }
}

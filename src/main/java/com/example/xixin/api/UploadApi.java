/*
 * Retrofit endpoint that posts a multipart body to upload, relative to the client's base URL, and
 * parses the reply as UserPicBean.
 */
package com.example.xixin.api;

import com.example.xixin.baen.UserPicBean;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 文件上传
 */

public interface UploadApi {
    @POST("upload")
    Call<UserPicBean> upload(@Body MultipartBody body);
}

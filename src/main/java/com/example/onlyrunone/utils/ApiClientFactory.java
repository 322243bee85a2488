/*
 * Builds one Retrofit client for the registration endpoints the first time create is called and
 * returns that same instance afterwards; synchronized keeps two threads from each building one.
 * Both calls post form-encoded fields and get back a BaseEntity decoded by Gson.
 */
package com.example.onlyrunone.utils;

import android.content.Context;

import com.example.onlyrunone.onlybean.JiguanData;
import com.example.xixin.api.ApiConstants;
import com.example.xixin.baen.BaseEntity;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 一网通办接口
 */

public class ApiClientFactory {
    private static RunOnceApi api;

    public static synchronized RunOnceApi create(Context context) {
        if (api == null) {
            // Connecting and reading each give up after 30 seconds.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            // The endpoint paths are relative and are appended to ApiConstants.baseUrl; Retrofit
            // requires that base to end with a slash.
            api = new Retrofit.Builder()
                    .baseUrl(ApiConstants.baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .build()
                    .create(RunOnceApi.class);
        }
        return api;
    }

    public interface RunOnceApi {
        @FormUrlEncoded
        @POST("once/checkEntName")
        Call<BaseEntity<Object>> checkEntName(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("once/searchOrganization")
        Call<BaseEntity<List<JiguanData>>> searchOrganization(@FieldMap Map<String, String> params);
    }
}

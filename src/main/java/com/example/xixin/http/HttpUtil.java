/*
 * Builds one Retrofit client lazily and hands out two Retrofit-generated service proxies over it:
 * AppApi for the app/ endpoints and ContractApi for the contract/ endpoints. Both getters go
 * through getRetrofit, so they share one OkHttpClient, one base URL and one Gson converter. Every
 * endpoint is a form-encoded POST whose JSON answer Gson turns into the declared bean type. The
 * caller builds each request's fields, its sign value included, and runs the returned Call.
 */
package com.example.xixin.http;

import android.content.Context;

import com.example.xixin.api.ApiConstants;
import com.example.xixin.baen.BaseEntity;
import com.example.xixin.baen.BaseResponse;
import com.example.xixin.baen.LoginBean;
import com.example.xixin.baen.MsgTypeInfo;
import com.example.xixin.baen.MyMegInfo;
import com.example.xixin.baen.OverBean;
import com.example.xixin.baen.SealApplyDetailData;
import com.example.xixin.baen.SealApplyListInfo;
import com.example.xixin.baen.TransfetData;
import com.example.xixinaccount.bean.ApproveBean;
import com.example.xixinaccount.bean.FlowRolesBean;
import com.example.xixincontract.bean.ContractSignDetailBean;
import com.example.xixincontract.bean.ReturnTestBean;
import com.example.xixincontract.bean.UserSignCerBaseBean;
import com.example.xixincontract.bean.UserSignCertificateBean;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 网络请求
 */

public class HttpUtil {
    /**
     * Built once by getRetrofit and shared by both service proxies; being static, it lives as long
     * as the process.
     */
    private static Retrofit retrofit;
    /**
     * Cached proxy, null until the first getmInstance call creates it.
     */
    private static AppApi appApi;
    /**
     * Cached proxy, null until the first get_Contract call creates it.
     */
    private static ContractApi contractApi;

    /**
     * Builds the client on the first call only. It is synchronized on the class like the two
     * getters, so concurrent first calls still create a single instance. The getters call it while
     * already holding that class lock, which Java lets the same thread re-enter.
     */
    private static synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            // Connect, read and write each time out after 30 seconds, so a stalled server makes
            // the Call fail with a timeout instead of hanging.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();
            // Retrofit resolves relative paths such as "app/login" against baseUrl, so a base path
            // of /api/ gives /api/app/login. The base must end in "/" or build throws
            // IllegalArgumentException.
            retrofit = new Retrofit.Builder()
                    .baseUrl(ApiConstants.baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .build();
        }
        return retrofit;
    }

    /**
     * The main API. Callbacks of its calls run on the main thread.
     */
    public static synchronized AppApi getmInstance(Context context) {
        if (appApi == null) {
            // Retrofit parses a method's annotations when that method is first called, so a bad
            // annotation fails at that call, not here.
            appApi = getRetrofit().create(AppApi.class);
        }
        return appApi;
    }

    /**
     * The contract API, on the same server as the main API.
     */
    public static synchronized ContractApi get_Contract(Context context) {
        if (contractApi == null) {
            contractApi = getRetrofit().create(ContractApi.class);
        }
        return contractApi;
    }

    public interface AppApi {
        /**
         * Of these fields, appKey, version, userName, timestamp, format, deviceId and model are
         * among the values SignUtil.getSign hashes; password is not.
         */
        @FormUrlEncoded
        @POST("app/login")
        Call<LoginBean> login(@Field("appKey") String appKey, @Field("version") String version, @Field("sign") String sign,
                              @Field("userName") String userName, @Field("timestamp") String timestamp, @Field("format") String format,
                              @Field("method") String method, @Field("password") String password, @Field("deviceId") String deviceId,
                              @Field("model") String model);

        /**
         * The fields other than method and sign are exactly the four inputs of SignUtil.sign.
         */
        @FormUrlEncoded
        @POST("app/getMsgType")
        Call<MsgTypeInfo> getMsgType(@Field("appKey") String appKey, @Field("timestamp") String timestamp, @Field("version") String version,
                                     @Field("format") String format, @Field("method") String method, @Field("sign") String sign);

        /**
         * Same fields as getMsgType plus token; SignUtil.signWithToken takes exactly those five
         * values.
         */
        @FormUrlEncoded
        @POST("app/getMyMessage")
        Call<MyMegInfo> getMyMessage(@Field("appKey") String appKey, @Field("timestamp") String timestamp, @Field("version") String version,
                                     @Field("format") String format, @Field("method") String method, @Field("token") String token,
                                     @Field("sign") String sign);

        /**
         * The map must already hold every field, sign included; SignUtil.signParams adds that sign
         * over the map's values in key order.
         */
        @FormUrlEncoded
        @POST("app/getApplyList")
        Call<BaseEntity<SealApplyListInfo.DataBean>> getApplyList(@FieldMap Map<String, Object> params);

        /**
         * The count comes back as a string inside the BaseEntity wrapper.
         */
        @FormUrlEncoded
        @POST("app/getApplyCount")
        Call<BaseEntity<String>> getApplyCount(@FieldMap Map<String, Object> params);

        @FormUrlEncoded
        @POST("app/getApplyInfo")
        Call<BaseEntity<SealApplyDetailData>> getApplyInfo(@FieldMap Map<String, Object> params);

        @FormUrlEncoded
        @POST("app/submitFlowOperation")
        Call<BaseEntity<BaseResponse>> submitFlowOperation(@FieldMap Map<String, Object> params);

        /**
         * The fields other than secret and sign are SignUtil.signApplyOperation's inputs. That
         * method fixes the hash order (applyId, method, openid, timestamp, token, version),
         * whatever the field order here.
         */
        @FormUrlEncoded
        @POST("app/overRequest")
        Call<OverBean> overRequest(@Field("method") String method, @Field("version") String version, @Field("timestamp") String timestamp,
                                   @Field("openid") String openid, @Field("secret") String secret, @Field("token") String token,
                                   @Field("applyId") String applyId, @Field("sign") String sign);

        /**
         * The fields other than secret and sign are exactly SignUtil.signUrge's six inputs.
         */
        @FormUrlEncoded
        @POST("app/urgeRequest")
        Call<BaseEntity<BaseResponse>> urgeRequest(@Field("method") String method, @Field("version") String version, @Field("openid") String openid,
                                                   @Field("secret") String secret, @Field("timestamp") String timestamp, @Field("applyId") String applyId,
                                                   @Field("token") String token, @Field("sign") String sign);

        @FormUrlEncoded
        @POST("app/comment")
        Call<BaseEntity<Object>> comment(@FieldMap Map<String, Object> params);

        /**
         * All fields but service and sign are SignUtil.signTransfer's ten inputs, and the sign
         * follows that method's argument order, not this one.
         */
        @FormUrlEncoded
        @POST("app/transfer")
        Call<BaseEntity<Object>> transfer(@Field("timestamp") String timestamp, @Field("version") String version, @Field("nonce") String nonce,
                                          @Field("service") String service, @Field("deviceId") String deviceId, @Field("token") String token,
                                          @Field("applyId") String applyId, @Field("sign") String sign, @Field("userId") String userId,
                                          @Field("files") String files, @Field("comment") String comment, @Field("ccUserIds") String ccUserIds);

        /**
         * Unlike the other flow calls, this one parses into a bare BaseResponse rather than a
         * BaseEntity wrapper. All fields but service and sign are SignUtil.signApprove's inputs.
         */
        @FormUrlEncoded
        @POST("app/approve")
        Call<BaseResponse> approve(@Field("timestamp") String timestamp, @Field("version") String version, @Field("nonce") String nonce,
                                   @Field("service") String service, @Field("deviceId") String deviceId, @Field("token") String token,
                                   @Field("applyId") String applyId, @Field("comment") String comment, @Field("files") String files,
                                   @Field("ccUserIds") String ccUserIds, @Field("taskId") String taskId, @Field("sign") String sign);

        @FormUrlEncoded
        @POST("app/untread")
        Call<BaseEntity<Object>> untread(@FieldMap Map<String, Object> params);

        /**
         * People to pick from (SelectPersonActivity): userId, userName, userMobile.
         */
        @FormUrlEncoded
        @POST("app/getPersonList")
        Call<BaseEntity<List<TransfetData>>> getPersonList(@Field("token") String token);

        /**
         * Messages of one type (MsgListAct): msgTitle, addTime, msgType.
         */
        @FormUrlEncoded
        @POST("app/getMsgList")
        Call<BaseEntity<List<MyMegInfo.DataBean.MsgListBean>>> getMsgList(@Field("token") String token, @Field("msgType") String msgType);
    }

    public interface ContractApi {
        @FormUrlEncoded
        @POST("contract/getContractPageDetail")
        Call<BaseEntity<ContractSignDetailBean>> getContractPageDetail(@FieldMap Map<String, Object> params);

        @FormUrlEncoded
        @POST("contract/doContractOperation")
        Call<BaseEntity<ReturnTestBean>> doContractOperation(@FieldMap Map<String, Object> params);

        @FormUrlEncoded
        @POST("contract/getElecSignetList")
        Call<BaseEntity<UserSignCertificateBean>> getElecSignetList(@FieldMap Map<String, Object> params);

        @FormUrlEncoded
        @POST("contract/getCertificateList")
        Call<BaseEntity<UserSignCerBaseBean>> getCertificateList(@FieldMap Map<String, Object> params);

        @FormUrlEncoded
        @POST("contract/getContractSigningFlow")
        Call<BaseEntity<List<FlowRolesBean.ElementsBean>>> getContractSigningFlow(@FieldMap Map<String, Object> params);

        @FormUrlEncoded
        @POST("contract/signingFlow")
        Call<BaseEntity<String>> signingFlow(@FieldMap Map<String, Object> params);

        /**
         * Approvers of one role (ContractSelectApproverActivity).
         */
        @FormUrlEncoded
        @POST("contract/getApproverList")
        Call<BaseEntity<List<ApproveBean.ElementsBean>>> getApproverList(@Field("token") String token, @Field("roleid") String roleid);
    }
}

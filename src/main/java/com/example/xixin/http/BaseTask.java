/*
 * Wraps one Retrofit call whose reply is the code/msg/data envelope and reports the outcome to a
 * listener. Each handler enqueues the call. A Retrofit call can run only once, so each task serves
 * one request through one handler. handleResponse folds every failure into onFail().
 * handleResponseNew keeps server messages apart from network errors.
 */
package com.example.xixin.http;

import android.content.Context;

import com.example.xixin.baen.BaseEntity;

import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 请求任务: unwraps the {code, msg, data} envelope; code "0" is success.
 */

public class BaseTask<T> {
    private Call<BaseEntity<T>> call;

    public BaseTask(Context context, Call<BaseEntity<T>> call) {
        this.call = call;
    }

    /**
     * onSuccess(data) when the code is "0"; onFail() for any other code, an empty body or a
     * network failure.
     */
    public void handleResponse(final ResponseListener<T> listener) {
        // Enqueued asynchronously. On Android, Retrofit delivers these callbacks on the main
        // thread, so listeners may touch views.
        call.enqueue(new Callback<BaseEntity<T>>() {
            @Override
            public void onResponse(Call<BaseEntity<T>> call, Response<BaseEntity<T>> response) {
                // body() is null for non-2xx statuses and for empty bodies, so both cases reach
                // onFail.
                BaseEntity<T> body = response.body();
                // Success depends only on the envelope code, so an HTTP 200 reply with code "1"
                // still fails.
                if (body != null && "0".equals(body.getCode())) {
                    // data can be null even on success, so listeners must handle null.
                    listener.onSuccess(body.getData());
                } else {
                    listener.onFail();
                }
            }

            @Override
            public void onFailure(Call<BaseEntity<T>> call, Throwable t) {
                listener.onFail();
            }
        });
    }

    /**
     * onSuccess(data) when the code is "0"; onFail(msg) with the server's message otherwise (with
     * "连接超时" for a timeout); onNetError() for any other network failure.
     */
    public void handleResponseNew(final ResponseNewListener<T> listener) {
        call.enqueue(new Callback<BaseEntity<T>>() {
            @Override
            public void onResponse(Call<BaseEntity<T>> call, Response<BaseEntity<T>> response) {
                BaseEntity<T> body = response.body();
                if (body == null) {
                    // With no envelope, the HTTP status message is passed instead, and it may be
                    // empty.
                    listener.onFail(response.message());
                } else if ("0".equals(body.getCode())) {
                    listener.onSuccess(body.getData());
                } else {
                    // msg may be null if the server leaves it out.
                    listener.onFail(body.getMsg());
                }
            }

            @Override
            public void onFailure(Call<BaseEntity<T>> call, Throwable t) {
                // A timeout gets a fixed message through onFail. Every other transport error, such
                // as having no connection, goes to onNetError.
                if (t instanceof SocketTimeoutException) {
                    listener.onFail("连接超时");
                } else {
                    listener.onNetError();
                }
            }
        });
    }

    public interface ResponseListener<T> {
        void onSuccess(T data);

        void onFail();
    }

    public interface ResponseNewListener<T> {
        void onSuccess(T data);

        void onFail(String message);

        void onNetError();
    }
}

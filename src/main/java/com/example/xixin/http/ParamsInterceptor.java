/*
 * Serves as the base for an OkHttp interceptor that rebuilds each passing request: first the
 * subclass's headers, then its query parameters, then its form fields, before chain.proceed sends
 * it on. Each of the three abstract getters is called once per request, so a subclass can return
 * fresh values, such as a timestamp, every time.
 */
package com.example.xixin.http;

import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 公共参数拦截器: adds the subclass's headers, query parameters and form fields to every request.
 Form fields go into a form body, or as extra form-data parts into a multipart body. A null map
 adds nothing.
 */

public abstract class ParamsInterceptor implements Interceptor {

    public abstract Map<String, String> getHeaderMap();

    public abstract Map<String, String> getQueryParamMap();

    public abstract Map<String, String> getFormBodyParamMap();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();

        // header() replaces any header of the same name the request already has.
        Map<String, String> headers = getHeaderMap();
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                builder.header(entry.getKey(), entry.getValue());
            }
        }

        Map<String, String> queryParams = getQueryParamMap();
        if (queryParams != null) {
            HttpUrl.Builder urlBuilder = request.url().newBuilder();
            for (Map.Entry<String, String> entry : queryParams.entrySet()) {
                // addQueryParameter appends, so a name already in the URL is sent twice.
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
            builder.url(urlBuilder.build());
        }

        Map<String, String> formParams = getFormBodyParamMap();
        RequestBody body = request.body();
        // Bodies of other types, and requests without a body such as GET, keep their body
        // unchanged.
        if (formParams != null && body instanceof FormBody) {
            FormBody oldBody = (FormBody) body;
            FormBody.Builder formBuilder = new FormBody.Builder();
            for (int i = 0; i < oldBody.size(); i++) {
                // The original pairs are copied already encoded, so they are not encoded a second
                // time; new pairs go through add, which encodes them.
                formBuilder.addEncoded(oldBody.encodedName(i), oldBody.encodedValue(i));
            }
            for (Map.Entry<String, String> entry : formParams.entrySet()) {
                if (entry.getValue() != null) {
                    formBuilder.add(entry.getKey(), entry.getValue());
                }
            }
            builder.method(request.method(), formBuilder.build());
        } else if (formParams != null && body instanceof MultipartBody) {
            MultipartBody oldBody = (MultipartBody) body;
            // Reusing the old boundary and type keeps the body's multipart media type the same as
            // before.
            MultipartBody.Builder multipartBuilder = new MultipartBody.Builder(oldBody.boundary()).setType(oldBody.type());
            for (MultipartBody.Part part : oldBody.parts()) {
                multipartBuilder.addPart(part);
            }
            for (Map.Entry<String, String> entry : formParams.entrySet()) {
                if (entry.getValue() != null) {
                    multipartBuilder.addFormDataPart(entry.getKey(), entry.getValue());
                }
            }
            builder.method(request.method(), multipartBuilder.build());
        }
        return chain.proceed(builder.build());
    }
}

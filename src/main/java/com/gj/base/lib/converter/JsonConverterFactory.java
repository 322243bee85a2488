/*
 * Retrofit converter factory that turns response bodies into the requested type by handing the
 * work to one GsonConverterFactory.
 */
package com.gj.base.lib.converter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit converter factory that reads JSON response bodies with Gson.
 */
public class JsonConverterFactory extends Converter.Factory {
    private final GsonConverterFactory gson = GsonConverterFactory.create();

    public static JsonConverterFactory create() {
        return new JsonConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Only response bodies are handled. requestBodyConverter keeps the Converter.Factory
        // default, which returns null, so Retrofit asks the next factory for request bodies.
        return gson.responseBodyConverter(type, annotations, retrofit);
    }
}

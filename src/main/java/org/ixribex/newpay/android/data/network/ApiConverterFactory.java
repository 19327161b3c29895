/*
 * Plugs into Retrofit so that every response body is returned as the raw String read by
 * StringResponseConverter, whatever type the service method declares. Request bodies are converted
 * by a Gson converter built from the supplied Gson.
 */
package org.ixribex.newpay.android.data.network;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Returns response bodies as raw strings and serializes request bodies with Gson.
 */
public class ApiConverterFactory extends Converter.Factory {

    /**
     * Set only through create; the no-argument constructor leaves it null.
     */
    private Gson gson;

    private ApiConverterFactory() {
    }

    private ApiConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static ApiConverterFactory create(Gson gson) {
        return new ApiConverterFactory(gson);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Type and annotations are ignored, so every method gets the same string converter.
        return new StringResponseConverter();
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Builds a new GsonConverterFactory on each call and delegates to it.
        return GsonConverterFactory.create(gson).requestBodyConverter(type,parameterAnnotations,methodAnnotations,retrofit);
    }
}

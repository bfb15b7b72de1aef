/*
 * Retrofit converter factory that serializes request bodies with Gson type adapters and decodes
 * every response through CustomResponseBodyConverter, sharing one Gson instance in both
 * directions.
 */
package com.ixsavio.epsilonartshare.http;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import retrofit2.Converter;
import retrofit2.Retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class CustomConverterFactory extends Converter.Factory {


    private final Gson gson;

    private CustomConverterFactory(Gson gson) {
        this.gson = gson;
    }


    public static CustomConverterFactory create() {
        return create(new Gson());
    }

    /**
     * A null Gson is rejected here so converters never hold a null instance; the no-argument
     * create uses a default Gson.
     */
    public static CustomConverterFactory create(Gson gson) {
        if (gson == null) throw new NullPointerException("gson == null");
        return new CustomConverterFactory(gson);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter adapter = gson.getAdapter(TypeToken.get(type));
        return new CustomRequestBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The raw target type is passed on rather than an adapter, because the response converter
        // reads the code first and only runs Gson on success.
        return new CustomResponseBodyConverter<>(gson, type);
    }
}

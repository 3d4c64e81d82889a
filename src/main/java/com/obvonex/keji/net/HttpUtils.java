/*
 * Builds one shared OkHttpClient and Retrofit in a static initializer when the class first loads,
 * and creates service interface implementations from it. Requests pass through HttpInterceptor,
 * Gson converts bodies, and CommonCallAdapterFactory decides what interface methods return.
 */
package com.obvonex.keji.net;

import com.obvonex.keji.net.data.CommonCallAdapterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络访问的封装类
 */
public class HttpUtils {
    static OkHttpClient httpClient;
    static Retrofit retrofit;
    /**
     * In milliseconds; used for both the connect and read timeouts, giving 10 seconds each.
     */
    private static final int DEFAULT_TIMEOUT = 10000;
    public static final String BASE_URL = "https://api.service.example:8082";
    public static final String API_PREFIX = "/webapi/";
    static {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS);
        builder.interceptors().clear();
        builder.addInterceptor(new HttpInterceptor());
        httpClient = builder.build();
        retrofit = new Retrofit.Builder()
                .client(httpClient)
                .baseUrl(System.getProperty("keji.baseUrl", BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(new CommonCallAdapterFactory())
                .build();
    }

    /**
     * 创建一个指定的apiservice接口实现类
     *
     * @param service
     * @param <T>
     * @return
     */
    public static <T> T getService(Class<T> service) {
        return retrofit.create(service);
    }

}

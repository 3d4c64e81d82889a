/*
 * Makes a Retrofit method return a finished ApiResponse rather than a Call, blocking until a reply
 * or an error arrives. execute is shared with DataResponseCallAdapter.
 */
package com.obvonex.keji.net.data;

import java.lang.reflect.Type;
import java.util.function.Function;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Response;

/**
 * 在调用线程上同步执行请求；网络错误或 HTTP 错误都转成带提示的失败结果
 */
public class ApiResponseCallAdapter<R extends ApiResponse> implements CallAdapter<R, ApiResponse> {

    @Override
    public Type responseType() {
        return ApiResponse.class;
    }

    @Override
    public ApiResponse adapt(Call<R> call) {
        return execute(call, ApiResponse::fail);
    }

    /**
     * Blocks the calling thread, which must not be the main thread because Android forbids network
     * I/O there. A 2xx reply with a body returns that body. Status 500 yields a failure whose
     * message names 500. A thrown error yields a failure carrying the exception text.
     */
    static <T extends ApiResponse> T execute(Call<? extends T> call, Function<String, T> fail) {
        try {
            Response<? extends T> response = call.execute();
            if (response.isSuccessful() && response.body() != null) {
                return response.body();
            }
            return fail.apply("服务器错误（" + response.code() + "）");
        } catch (Exception e) {
            return fail.apply("网络连接失败：" + e.getMessage());
        }
    }
}

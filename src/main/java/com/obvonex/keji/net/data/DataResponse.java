/*
 * Adds a typed data payload to ApiResponse. data stays null in failures made with the two-argument
 * constructor.
 */
package com.obvonex.keji.net.data;

/**
 * 带数据的接口返回
 */
public class DataResponse<T> extends ApiResponse {
    private T data;

    public DataResponse() {
    }

    public DataResponse(int code, String message) {
        super(code, message);
    }

    public T getData() {
        return data;
    }
}

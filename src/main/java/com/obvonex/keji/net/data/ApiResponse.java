/*
 * Outer status of every server reply and the base of DataResponse. Success is judged by code
 * alone.
 */
package com.obvonex.keji.net.data;

/**
 * 接口返回的外层数据：code 为 200 表示成功，message 为服务器给出的提示
 */
public class ApiResponse {
    public static final int CODE_SUCCESS = 200;
    public static final int CODE_FAIL = -1;

    private int code;
    private String message;

    /**
     * Gson uses this constructor and then fills code and message.
     */
    public ApiResponse() {
    }

    public ApiResponse(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }

    public String getMessage() {
        return message;
    }

    public static ApiResponse successk() {
        return new ApiResponse(CODE_SUCCESS, "成功");
    }

    /**
     * Local failures carry -1, so isSuccess is false and the message is shown instead.
     */
    public static ApiResponse fail(String message) {
        return new ApiResponse(CODE_FAIL, message);
    }
}

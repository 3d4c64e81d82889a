/*
 * Same blocking flow as ApiResponseCallAdapter, for methods that return DataResponse of some type.
 */
package com.obvonex.keji.net.data;

import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;

/**
 * 同 ApiResponseCallAdapter，返回 DataResponse&lt;T&gt;，Gson 按完整的泛型类型解析
 */
public class DataResponseCallAdapter implements CallAdapter<DataResponse<?>, DataResponse<?>> {
    /**
     * The full declared type, such as DataResponse<LoginRes>, is given to Retrofit so Gson fills
     * data with the right class.
     */
    private final Type type;

    public DataResponseCallAdapter(Type type) {
        this.type = type;
    }

    @Override
    public Type responseType() {
        return type;
    }

    @Override
    public DataResponse<?> adapt(Call<DataResponse<?>> call) {
        return ApiResponseCallAdapter.execute(call, message -> new DataResponse<>(ApiResponse.CODE_FAIL, message));
    }
}

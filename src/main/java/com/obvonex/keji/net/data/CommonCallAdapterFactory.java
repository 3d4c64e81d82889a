/*
 * Lets Retrofit adapt interface methods that return plain ApiResponse or any DataResponse<T>,
 * which is matched by raw type and receives the full type. Other return types get null, which
 * leaves them to Retrofit's other factories.
 */
package com.obvonex.keji.net.data;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;

public class CommonCallAdapterFactory extends CallAdapter.Factory {

    @Override
    public CallAdapter<?, ?> get(Type type, Annotation[] annotations, Retrofit retrofit) {
        Class<?> rawType = getRawType(type);
        if (type == ApiResponse.class)
            return new ApiResponseCallAdapter<>();
        else if (rawType == DataResponse.class)
            return new DataResponseCallAdapter(type);
        else return null;
    }
}

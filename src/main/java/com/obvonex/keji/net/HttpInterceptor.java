/*
 * Logs each request's URL and body, then sends it on with an authentication header from
 * APPConfig.getToken(). It then logs the response headers and, except for octet-stream downloads,
 * the body text. Exceptions while logging the response are caught, so the response is still
 * returned.
 */
package com.obvonex.keji.net;

import com.obvonex.keji.APPConfig;
import com.obvonex.keji.utils.LogUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

/**
 * 记录请求与响应日志，并附加认证头
 */
public class HttpInterceptor implements Interceptor {

    @Override
    public synchronized okhttp3.Response intercept(Chain chain) throws IOException {
        Charset UTF8 = Charset.forName("utf-8");
        Request request = chain.request();
        LogUtils.d("url:" + request.url());
        Buffer requestBuffer = new Buffer();
        if (request.body() != null) {
            // The body is copied into a separate buffer only for logging; the request that is sent
            // still writes its own body.
            request.body().writeTo(requestBuffer);
            LogUtils.d("body:" + requestBuffer.readString(UTF8));
        } else
            LogUtils.d("body == null:");
        okhttp3.Response response;
        // The header is added to a rebuilt copy of the request, after the logging above.
        response = chain.proceed(request.newBuilder().addHeader("authentication", APPConfig.getToken()).build());
        try {
            for (String name : response.headers().names()) {
                LogUtils.d(" header:" + name + "=" + response.header(name));
            }
            if ("application/octet-stream".equals(response.header("Content-Type"))) {
                //文件下载接口，响应为“应用/八位字节流”，
                LogUtils.d("response file: " + response.header("Content-Disposition"));
            } else {
                // peekBody copies the body without consuming it, so the caller can still read the
                // original.
                ResponseBody responseBody = response.peekBody(Long.MAX_VALUE);
                InputStreamReader isr = new InputStreamReader(responseBody.byteStream(), UTF8);
                BufferedReader br = new BufferedReader(isr);
                StringBuilder responseBuffer = new StringBuilder();
                // readLine strips line breaks, so a multi-line body is logged as one joined line.
                String str = br.readLine();
                while (str != null) {
                    responseBuffer.append(str);
                    str = br.readLine();
                }
                LogUtils.d("response: " + responseBuffer.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d( e.getMessage());
        }

        return response;
    }
}

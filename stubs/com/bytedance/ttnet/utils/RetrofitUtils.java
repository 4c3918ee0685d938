// Stand-in for TTNet's RetrofitUtils: a service for a base URL, made by the retrofit fork stand-in (sent with OkHttp).
package com.bytedance.ttnet.utils;

import com.bytedance.retrofit2.Retrofit;

public class RetrofitUtils {
    public static <S> S createOkService(String baseUrl, Class<S> service) {
        return new Retrofit(baseUrl).create(service);
    }

    public static <S> S createSsService(String baseUrl, Class<S> service) {
        return new Retrofit(baseUrl).create(service);
    }
}

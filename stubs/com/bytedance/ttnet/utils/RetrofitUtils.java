// Stand-in for TTNet's retrofit helper: a service of the retrofit stand-in over the given base URL
// (its host pointed where NetworkUtils.setHostAddress says).
package com.bytedance.ttnet.utils;

import com.bytedance.retrofit2.Retrofit;

public class RetrofitUtils {
    public static <S> S createOkService(String baseUrl, Class<S> service) {
        return new Retrofit(com.ss.android.common.util.NetworkUtils.resolveUrl(baseUrl)).create(service);
    }

    public static <S> S createSsService(String baseUrl, Class<S> service) {
        return new Retrofit(com.ss.android.common.util.NetworkUtils.resolveUrl(baseUrl)).create(service);
    }
}

// Stand-in for TTNet's retrofit helper under its full name: the same services as com.bytedance.ttnet.e.d.
package com.bytedance.ttnet.utils;

public class RetrofitUtils {

    public static <S> S createOkService(String baseUrl, Class<S> service) {
        return com.bytedance.ttnet.e.d.a(baseUrl, service);
    }

    public static <S> S createSsService(String baseUrl, Class<S> service) {
        return com.bytedance.ttnet.e.d.a(baseUrl, service);
    }
}

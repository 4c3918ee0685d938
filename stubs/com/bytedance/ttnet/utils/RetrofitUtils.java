// Stand-in for TTNet's retrofit helper under its full name: the same services as com.bytedance.ttnet.e.d,
// over the given base URL (its host pointed where NetworkUtils.setHostAddress says).
package com.bytedance.ttnet.utils;

import com.ss.android.common.util.NetworkUtils;

public class RetrofitUtils {
    public static <S> S createOkService(String baseUrl, Class<S> service) {
        return com.bytedance.ttnet.e.d.a(NetworkUtils.resolveUrl(baseUrl), service);
    }

    public static <S> S createSsService(String baseUrl, Class<S> service) {
        return com.bytedance.ttnet.e.d.a(NetworkUtils.resolveUrl(baseUrl), service);
    }
}

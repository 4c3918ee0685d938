// Stand-in for TTNet's service factory: a service of the fork's Retrofit for a base URL.
package com.bytedance.ttnet.service;

public class TTNetServiceFactory {
    public static <S> S createService(String baseUrl, Class<S> service) {
        return com.bytedance.ttnet.e.d.a(baseUrl, service);
    }
}

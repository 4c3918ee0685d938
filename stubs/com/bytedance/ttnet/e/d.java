// Stand-in for TTNet's retrofit helper: builds the fork's Retrofit for a base URL (over OkHttp, see
// com.bytedance.retrofit2.RealCall) and keeps the interceptors that every such Retrofit applies.
package com.bytedance.ttnet.e;

import com.bytedance.retrofit2.Retrofit;
import com.bytedance.retrofit2.b.a_2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class d {
    private static final List<a_2> INTERCEPTORS = new CopyOnWriteArrayList<>();

    /** One interceptor per class: a second start in the same JVM (each test's) replaces the first's. */
    public static void a(a_2 interceptor) {
        if (interceptor != null) {
            INTERCEPTORS.removeIf(added -> added.getClass() == interceptor.getClass());
            INTERCEPTORS.add(interceptor);
        }
    }

    public static Retrofit a(String baseUrl, List<a_2> interceptors, com.bytedance.retrofit2.f.a_2 callAdapterFactory,
            com.bytedance.retrofit2.c.a_2 converterFactory, Object clientProvider) {
        return new Retrofit(baseUrl, INTERCEPTORS, interceptors);
    }

    public static <S> S a(String baseUrl, Class<S> service) {
        return new Retrofit(baseUrl, INTERCEPTORS).create(service);
    }
}

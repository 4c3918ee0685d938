// Stand-in for the ByteDance retrofit fork's Retrofit: create() turns a service interface into a
// proxy whose methods build a request from their annotations (com.bytedance.retrofit2.http.*) and
// return a call (a typed body is sent as its bytes). The calls run through the interceptors and
// are sent with OkHttp (RealCall).
package com.bytedance.retrofit2;

import android.net.Uri;

import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.client.Request;
import com.bytedance.retrofit2.client.a_2;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.Multipart;
import com.bytedance.retrofit2.http.PartMap;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.retrofit2.http.ae;
import com.bytedance.retrofit2.http.g;
import com.bytedance.retrofit2.http.h;
import com.bytedance.retrofit2.http.l;
import com.bytedance.retrofit2.http.m;
import com.bytedance.retrofit2.http.t;
import com.bytedance.retrofit2.http.x;
import com.bytedance.retrofit2.http.z;
import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class Retrofit {
    static final Gson GSON = new Gson();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final String baseUrl;
    private final List<List<com.bytedance.retrofit2.b.a_2>> interceptors;

    /** Interceptor lists are read at call time, so interceptors added to them later also apply. */
    @SafeVarargs
    public Retrofit(String baseUrl, List<com.bytedance.retrofit2.b.a_2>... interceptors) {
        this.baseUrl = baseUrl;
        this.interceptors = new ArrayList<>();
        for (List<com.bytedance.retrofit2.b.a_2> list : interceptors) {
            if (list != null) {
                this.interceptors.add(list);
            }
        }
    }

    List<com.bytedance.retrofit2.b.a_2> interceptors() {
        List<com.bytedance.retrofit2.b.a_2> all = new ArrayList<>();
        for (List<com.bytedance.retrofit2.b.a_2> list : interceptors) {
            all.addAll(list);
        }
        return all;
    }

    @SuppressWarnings("unchecked")
    public <S> S create(Class<S> service) {
        return (S) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        switch (method.getName()) {
                            case "equals": return proxy == args[0];
                            case "hashCode": return System.identityHashCode(proxy);
                            default: return service.getName() + "@" + baseUrl;
                        }
                    }
                    Type returnType = method.getGenericReturnType();
                    // A raw, unparameterized return type quietly falls back to a String body here,
                    // whereas Retrofit rejects a call type that is not parameterized.
                    Type bodyType = returnType instanceof ParameterizedType
                            ? ((ParameterizedType) returnType).getActualTypeArguments()[0] : String.class;
                    return new RealCall<>(this, buildRequest(method, args), bodyType);
                });
    }

    private Request buildRequest(Method method, Object[] args) {
        String httpMethod = "GET";
        String path = "";
        boolean formEncoded = false;
        MultipartBody.Builder multipart = null;
        // Only GET, HEAD and POST, under either name, set the method here. Retrofit also reads
        // PUT, DELETE, PATCH and its other method annotations, but this stub sends a method
        // carrying one of those as GET with an empty path, which resolves to the base URL.
        for (Annotation a : method.getAnnotations()) {
            if (a instanceof h) {
                path = ((h) a).a();
            } else if (a instanceof com.bytedance.retrofit2.http.GET) {
                path = ((com.bytedance.retrofit2.http.GET) a).value();
            } else if (a instanceof com.bytedance.retrofit2.http.HEAD) {
                httpMethod = "HEAD";
                path = ((com.bytedance.retrofit2.http.HEAD) a).value();
            } else if (a instanceof t) {
                httpMethod = "POST";
                path = ((t) a).a();
            } else if (a instanceof com.bytedance.retrofit2.http.POST) {
                httpMethod = "POST";
                path = ((com.bytedance.retrofit2.http.POST) a).value();
            } else if (a instanceof g || a instanceof com.bytedance.retrofit2.http.FormUrlEncoded) {
                formEncoded = true;
            } else if (a instanceof Multipart) {
                multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            }
        }
        String url = null;
        List<String[]> query = new ArrayList<>();
        List<a_2> headers = new ArrayList<>();
        com.bytedance.retrofit2.http.Headers fixedHeaders = method.getAnnotation(com.bytedance.retrofit2.http.Headers.class);
        for (String header : fixedHeaders != null ? fixedHeaders.value() : new String[0]) {
            int colon = header.indexOf(':');
            headers.add(new a_2(header.substring(0, colon).trim(), header.substring(colon + 1).trim()));
        }
        FormBody.Builder form = new FormBody.Builder();
        RequestBody body = null;
        Annotation[][] paramAnnotations = method.getParameterAnnotations();
        for (int i = 0; i < paramAnnotations.length; i++) {
            Object value = args[i];
            for (Annotation a : paramAnnotations[i]) {
                if (a instanceof x) {
                    String text = String.valueOf(value);
                    path = path.replace("{" + ((x) a).a() + "}", ((x) a).b() ? Uri.encode(text) : text);
                } else if (a instanceof z) {
                    if (value != null) {
                        query.add(new String[]{((z) a).a(), String.valueOf(value)});
                    }
                } else if (a instanceof com.bytedance.retrofit2.http.Query) {
                    if (value != null) {
                        query.add(new String[]{((com.bytedance.retrofit2.http.Query) a).value(), String.valueOf(value)});
                    }
                } else if (a instanceof QueryMap) {
                    for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                        if (entry.getValue() != null) {
                            query.add(new String[]{String.valueOf(entry.getKey()), String.valueOf(entry.getValue())});
                        }
                    }
                } else if (a instanceof m) {
                    for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                        headers.add(new a_2(String.valueOf(entry.getKey()), String.valueOf(entry.getValue())));
                    }
                } else if (a instanceof l || a instanceof com.bytedance.retrofit2.http.HeaderList) {
                    if (value != null) {
                        for (Object header : (List<?>) value) {
                            headers.add(header instanceof a_2 ? (a_2) header : new a_2(
                                    ((Header) header).getName(), ((Header) header).getValue()));
                        }
                    }
                } else if (a instanceof FieldMap) {
                    for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                        if (entry.getValue() != null) {
                            form.add(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                        }
                    }
                } else if (a instanceof PartMap && multipart != null) {
                    for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                        com.bytedance.retrofit2.mime.h part = (com.bytedance.retrofit2.mime.h) entry.getValue();
                        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
                        try {
                            part.writeTo(bytes);
                        } catch (java.io.IOException e) {
                            throw new IllegalArgumentException("part " + entry.getKey() + " unreadable", e);
                        }
                        multipart.addFormDataPart(String.valueOf(entry.getKey()), part.fileName(),
                                RequestBody.create(MediaType.parse(part.mimeType()), bytes.toByteArray()));
                    }
                } else if (a instanceof com.bytedance.retrofit2.http.e) {
                    if (value != null) {
                        form.add(((com.bytedance.retrofit2.http.e) a).a(), String.valueOf(value));
                    }
                } else if (a instanceof com.bytedance.retrofit2.http.Field) {
                    if (value != null) {
                        form.add(((com.bytedance.retrofit2.http.Field) a).value(), String.valueOf(value));
                    }
                } else if (a instanceof com.bytedance.retrofit2.http.b || a instanceof com.bytedance.retrofit2.http.Body) {
                    body = value instanceof RequestBody ? (RequestBody) value
                            : value instanceof com.bytedance.retrofit2.mime.f ? typedBody((com.bytedance.retrofit2.mime.f) value)
                            : RequestBody.create(JSON, value instanceof String ? (String) value : GSON.toJson(value));
                } else if (a instanceof ae || a instanceof com.bytedance.retrofit2.http.Url) {
                    url = String.valueOf(value);
                }
            }
        }
        HttpUrl.Builder urlBuilder = HttpUrl.get(resolve(url != null ? url : path)).newBuilder();
        for (String[] pair : query) {
            urlBuilder.addQueryParameter(pair[0], pair[1]);
        }
        if (body == null && formEncoded) {
            body = form.build();
        }
        if (body == null && multipart != null) {
            body = multipart.build();
        }
        if (body == null && "POST".equals(httpMethod)) {
            body = RequestBody.create(null, new byte[0]);
        }
        Map<Class<?>, Object> tags = new HashMap<>();
        tags.put(o.class, new o(method));
        return new Request(httpMethod, urlBuilder.build().toString(), headers, body, tags);
    }

    private static RequestBody typedBody(com.bytedance.retrofit2.mime.f typed) {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        try {
            typed.writeTo(bytes);
        } catch (java.io.IOException e) {
            throw new IllegalArgumentException("body unreadable", e);
        }
        return RequestBody.create(MediaType.parse(typed.mimeType()), bytes.toByteArray());
    }

    private String resolve(String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        String base = baseUrl.endsWith("/") ? baseUrl.substring(0, baseUrl.length() - 1) : baseUrl;
        return base + (url.startsWith("/") ? url : "/" + url);
    }
}

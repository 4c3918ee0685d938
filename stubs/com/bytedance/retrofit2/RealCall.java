// Stand-in for the ByteDance retrofit fork's call: runs the request through the interceptors and
// sends it with OkHttp, keeping cookies in the WebView CookieManager the way TTNet does (cookies
// stored for the URL go out with the request; Set-Cookie answers are stored for it). 2xx bodies
// are converted to the service method's type (String as is, TypedInput as the bytes, anything else with Gson). Each call
// is reported to the network hooks (NetworkHooks) and the bandwidth meter, as TTNet does.
package com.bytedance.retrofit2;

import android.text.TextUtils;
import android.webkit.CookieManager;

import com.bytedance.retrofit2.client.Request;
import com.bytedance.retrofit2.client.a_2;
import com.bytedance.retrofit2.mime.TypedByteArray;
import com.bytedance.retrofit2.mime.TypedInput;
import com.bytedance.frameworks.baselib.network.connectionclass.BandwidthManager;
import com.bytedance.frameworks.baselib.network.http.NetworkHooks;
import com.bytedance.ttnet.request.RequestInfo;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

class RealCall<T> implements Call<T> {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "retrofit-call");
        thread.setDaemon(true);
        return thread;
    });

    private final Retrofit retrofit;
    private final Request request;
    private final Type bodyType;
    private final AtomicBoolean executed = new AtomicBoolean();
    private volatile boolean canceled;
    private volatile okhttp3.Call sending;
    private volatile RequestInfo requestInfo;

    RealCall(Retrofit retrofit, Request request, Type bodyType) {
        this.retrofit = retrofit;
        this.request = request;
        this.bodyType = bodyType;
    }

    @Override
    public ab<T> execute() throws Exception {
        if (executed.getAndSet(true)) {
            throw new IllegalStateException("Already executed.");
        }
        RequestInfo info = new RequestInfo();
        info.appLevelRequestStart = System.currentTimeMillis();
        requestInfo = info;
        try {
            ab<T> response = convert(proceed(retrofit.interceptors(), 0, request));
            info.requestEnd = System.currentTimeMillis();
            if (response.d()) {
                NetworkHooks.reportSuccess(request.getUrl(), info);
            } else {
                NetworkHooks.reportError(request.getUrl(), info, new HttpException(response));
            }
            return response;
        } catch (Exception e) {
            info.requestEnd = System.currentTimeMillis();
            NetworkHooks.reportError(request.getUrl(), info, e);
            throw e;
        }
    }

    @Override
    public void enqueue(e<T> callback) {
        run(response -> callback.a(this, response), error -> callback.a(this, error));
    }

    @Override
    public void enqueue(Callback<T> callback) {
        run(response -> {
            if (callback instanceof ExpandCallback) {
                ((ExpandCallback<T>) callback).onAsyncResponse(this, response);
            }
            callback.onResponse(this, response);
        }, error -> callback.onFailure(this, error));
    }

    private interface Sink<V> {
        void accept(V value);
    }

    /**
     * In this stub both callbacks run on the pool's worker thread, and onResponse runs straight
     * after onAsyncResponse; Retrofit on Android instead hands onResponse and onFailure to the
     * main thread through its callback executor.
     */
    private void run(Sink<ab<T>> onResponse, Sink<Throwable> onFailure) {
        EXECUTOR.execute(() -> {
            ab<T> response;
            try {
                response = execute();
            } catch (Throwable t) {
                onFailure.accept(t);
                return;
            }
            onResponse.accept(response);
        });
    }

    private ab<?> proceed(List<com.bytedance.retrofit2.b.a_2> interceptors, int index, Request current) throws Exception {
        if (index == interceptors.size()) {
            return send(current);
        }
        return interceptors.get(index).a(new com.bytedance.retrofit2.b.a_2.a_3() {
            @Override
            public Request a() {
                return current;
            }

            @Override
            public ab<?> a(Request next) throws Exception {
                return proceed(interceptors, index + 1, next);
            }
        });
    }

    private ab<String> send(Request current) throws IOException {
        if (canceled) {
            throw new IOException("Canceled");
        }
        String url = current.getUrl();
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(url)
                .method(current.getMethod(), current.getBody());
        boolean hasCookie = false;
        for (a_2 header : current.getHeaders()) {
            builder.addHeader(header.a(), header.b() == null ? "" : header.b());
            hasCookie |= "Cookie".equalsIgnoreCase(header.a());
        }
        CookieManager cookies = CookieManager.getInstance();
        String stored = cookies.getCookie(url);
        if (!hasCookie && !TextUtils.isEmpty(stored)) {
            builder.addHeader("Cookie", stored);
        }
        okhttp3.Call call = CLIENT.newCall(builder.build());
        sending = call;
        RequestInfo info = requestInfo;
        info.requestStart = System.currentTimeMillis();
        info.remoteIp = call.request().url().host();
        try (Response response = call.execute()) {
            info.responseBack = System.currentTimeMillis();
            List<a_2> headers = new ArrayList<>();
            for (int i = 0; i < response.headers().size(); i++) {
                String name = response.headers().name(i);
                String value = response.headers().value(i);
                headers.add(new a_2(name, value));
                if ("Set-Cookie".equalsIgnoreCase(name)) {
                    cookies.setCookie(url, value);
                }
            }
            ResponseBody body = response.body();
            byte[] bytes = body == null ? null : body.bytes();
            String text = bytes == null ? null : new String(bytes, body.contentType() == null
                    ? java.nio.charset.StandardCharsets.UTF_8 : body.contentType().charset(java.nio.charset.StandardCharsets.UTF_8));
            info.completeReadResponse = System.currentTimeMillis();
            info.totalReceivedBytes = bytes == null ? 0 : bytes.length;
            BandwidthManager.getInstance().addSample(info.totalReceivedBytes, info.completeReadResponse - info.requestStart);
            ab<String> answer = new ab<>(response.code(), headers, text, text);
            answer.rawBytes = bytes;
            return answer;
        }
    }

    @SuppressWarnings("unchecked")
    private ab<T> convert(ab<?> response) {
        T body = null;
        if (response.d() && bodyType == TypedInput.class) {
            byte[] bytes = response.rawBytes != null ? response.rawBytes
                    : response.rawText() != null ? response.rawText().getBytes(java.nio.charset.StandardCharsets.UTF_8) : new byte[0];
            body = (T) new TypedByteArray(null, bytes);
        } else if (response.d() && response.rawText() != null) {
            body = bodyType == String.class ? (T) response.rawText() : Retrofit.GSON.fromJson(response.rawText(), bodyType);
        }
        return new ab<>(response.b(), response.c(), body, response.rawText());
    }

    @Override
    public boolean isExecuted() {
        return executed.get();
    }

    @Override
    public boolean isCanceled() {
        return canceled;
    }

    @Override
    public void cancel() {
        canceled = true;
        okhttp3.Call call = sending;
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public Call<T> clone() {
        return new RealCall<>(retrofit, request, bodyType);
    }

    @Override
    public Request request() {
        return request;
    }
}

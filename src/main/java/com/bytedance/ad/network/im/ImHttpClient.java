/*
 * Sends IM SDK requests over one shared OkHttp client with 5-second connect, read and write
 * timeouts. sendRequest turns the request object into a POST whose URL carries the token and
 * suffix as query text. It enqueues the call and reports back through the supplied callback on
 * OkHttp's background thread. A successful HTTP reply is converted by toImResponse into the SDK's
 * response object, and every other outcome reaches the callback as an exception with a status
 * code. Instances come only from getInstance, which creates one lazily.
 */
package com.bytedance.ad.network.im;

import com.bytedance.ad.EnvConfig;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * IM SDK 的 HTTP 请求客户端（单例）
 */
public final class ImHttpClient {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * There is one client per singleton, so all IM calls share its connection pool and timeouts.
     */
    private final OkHttpClient client = new OkHttpClient.Builder().connectTimeout(5, TimeUnit.SECONDS).readTimeout(5, TimeUnit.SECONDS).writeTimeout(5, TimeUnit.SECONDS).build();


    private static ImHttpClient instance = null;

    public static ImHttpClient getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4043);
        if (proxy.isSupported) {
            return (ImHttpClient) proxy.result;
        }
        // Double-checked creation: the unlocked check skips the lock once the instance exists, and
        // the locked re-check keeps two racing threads from both constructing one.
        if (instance == null) {
            synchronized (ImHttpClient.class) {
                if (instance == null) {
                    instance = new ImHttpClient();
                }
            }
        }
        return instance;
    }

    private ImHttpClient() {
    }

    public void sendRequest(com.bytedance.im.core.internal.queue.a.b request,
            final com.bytedance.im.core.internal.queue.a.a_2 callback, String token, int suffix) {
        if (PatchProxy.proxy(new Object[]{request, callback, token, Integer.valueOf(suffix)}, this, changeQuickRedirect, false, 4040).isSupported) {
            return;
        }
        // The value from b() serves both as the body's media type and as the Accept header below,
        // and c() supplies the body.
        RequestBody requestBody = RequestBody.create(MediaType.parse(request.b()), request.c());
        String url = request.a() + "?token=" + token + "" + suffix;
        Request.Builder builder = new Request.Builder().url(url).post(requestBody).addHeader("Accept", request.b());
        if (EnvConfig.strictMode) {
            builder.addHeader("", EnvConfig.frontierDomain);
            builder.addHeader("", "1");
        }
        this.client.newCall(builder.build()).enqueue(new Callback() { // from class: com.bytedance.ad.network.im.ImHttpClient.1
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(Call call, Response response) {
                if (PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false, 4038).isSupported) {
                    return;
                }
                // With a null callback the reply is dropped.
                if (callback != null) {
                    if (response.isSuccessful()) {
                        try {
                            // If reading the body fails inside toImResponse, the IOException is
                            // reported with code 400, the same code used for network failures.
                            callback.a(ImHttpClient.this.toImResponse(response), "", "", response.code());
                        } catch (IOException exception) {
                            callback.a(exception, "", "", 400);
                        }
                    } else {
                        // Non-2xx replies, for example 503, carry the HTTP reason phrase in a
                        // RuntimeException together with the real status code.
                        callback.a(new RuntimeException(response.message()), "", "", response.code());
                    }
                }
            }

            @Override
            public void onFailure(Call call, IOException exception) {
                if (PatchProxy.proxy(new Object[]{call, exception}, this, changeQuickRedirect, false, 4039).isSupported) {
                    return;
                }
                com.bytedance.im.core.internal.queue.a.a_2 target = callback;
                if (target != null) {
                    target.a(exception, "", "", 400);
                }
            }
        });
    }

    private com.bytedance.im.core.internal.queue.a.c toImResponse(Response response) throws IOException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 4041);
        if (proxy.isSupported) {
            return (com.bytedance.im.core.internal.queue.a.c) proxy.result;
        }
        // bytes() reads the whole body into memory, and the builder then receives the status code,
        // the reason phrase and those bytes.
        byte[] bytes = response.body().bytes();
        return new com.bytedance.im.core.internal.queue.a.c.a_2().a(response.code()).a(response.message()).a(bytes).a();
    }
}

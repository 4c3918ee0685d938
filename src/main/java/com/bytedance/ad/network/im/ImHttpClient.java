package com.bytedance.ad.network.im;

import com.bytedance.ad.EnvConfig;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Request;
import okhttp3.ab;
import okhttp3.ac;
import okhttp3.x;
import okhttp3.z;

/**
 * IM SDK 的 HTTP 请求客户端（单例）
 */
public final class ImHttpClient {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final z client = new z.a_2().a(5, TimeUnit.SECONDS).b(5, TimeUnit.SECONDS).c(5, TimeUnit.SECONDS).c();


    private static ImHttpClient instance = null;

    public static ImHttpClient getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4043);
        if (proxy.isSupported) {
            return (ImHttpClient) proxy.result;
        }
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
        ab requestBody = ab.create(x.b(request.b()), request.c());
        String url = request.a() + "?token=" + token + "" + suffix;
        Request.a_2 builder = new Request.a_2().a(url).a(requestBody).b("Accept", request.b());
        if (EnvConfig.strictMode) {
            builder.b("", EnvConfig.frontierDomain);
            builder.b("", "1");
        }
        this.client.a(builder.c()).enqueue(new okhttp3.f() { // from class: com.bytedance.ad.network.im.ImHttpClient.1
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // okhttp3.f
            public void onResponse(okhttp3.e call, ac response) {
                if (PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false, 4038).isSupported) {
                    return;
                }
                if (callback != null) {
                    if (response.d()) {
                        callback.a(ImHttpClient.this.toImResponse(response), "", "", response.c());
                    } else {
                        callback.a(new RuntimeException(response.e()), "", "", response.c());
                    }
                }
            }

            @Override // okhttp3.f
            public void onFailure(okhttp3.e call, IOException exception) {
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

    private com.bytedance.im.core.internal.queue.a.c toImResponse(ac response) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 4041);
        if (proxy.isSupported) {
            return (com.bytedance.im.core.internal.queue.a.c) proxy.result;
        }
        byte[] bytes = null;
        try {
            bytes = response.h().e();
        } catch (Exception ignored) {
        }
        return new com.bytedance.im.core.internal.queue.a.c.a_2().a(response.c()).a(response.e()).a(bytes).a();
    }
}

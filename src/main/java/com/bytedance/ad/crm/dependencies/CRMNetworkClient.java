/*
 * Performs the SDK's GET and form-encoded POST requests over one shared OkHttpClient. Both paths
 * build a Request and run it synchronously through execute, which turns a non-2xx status into an
 * IOException and otherwise returns the body text. Calls block, so callers must not invoke them on
 * the main thread.
 */
package com.bytedance.ad.crm.dependencies;

import com.bytedance.common.utility.NetworkClient;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app's HTTP client for SDK requests, on OkHttp.
 */
public class CRMNetworkClient extends NetworkClient {
    /**
     * One client for every request, so connections are pooled; both connect and read give up after
     * 15 seconds.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    @Override
    public String get(String url) throws Exception {
        return execute(new Request.Builder().url(url).get().build());
    }

    @Override
    public String post(String url, Map<String, String> form) throws Exception {
        // A null form sends an empty form body; entries with a null key or value are left out
        // instead of failing the builder.
        FormBody.Builder body = new FormBody.Builder();
        if (form != null) {
            for (Map.Entry<String, String> e : form.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    body.add(e.getKey(), e.getValue());
                }
            }
        }
        return execute(new Request.Builder().url(url).post(body.build()).build());
    }

    private String execute(Request request) throws IOException {
        // try-with-resources closes the response, releasing its connection on success and on the
        // status error alike.
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + request.url());
            }
            // Returns null only when the response has no body; otherwise the whole body is read as
            // a string.
            return response.body() == null ? null : response.body().string();
        }
    }
}

// Stand-in for the ByteDance common utility HTTP client slot: the app installs its client as the
// default and SDK code fetches through it. Each form (a GET or a form POST, with headers, a byte
// body) is sent with OkHttp here, and a client may override it; common parameters are not added by
// the stand-in.
package com.bytedance.common.utility;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import android.util.Pair;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public abstract class NetworkClient {
    private static NetworkClient sDefault;

    public static void setDefault(NetworkClient client) {
        sDefault = client;
    }

    public static NetworkClient getDefault() {
        return sDefault;
    }

    /** GETs a URL and returns the body, or throws on an HTTP error. */
    public String get(String url) throws Exception {
        return get(url, null, null);
    }

    /** POSTs form fields to a URL and returns the body, or throws on an HTTP error. */
    public String post(String url, Map<String, String> form) throws Exception {
        List<Pair<String, String>> params = new ArrayList<>();
        for (Map.Entry<String, String> field : form.entrySet()) {
            params.add(new Pair<>(field.getKey(), field.getValue()));
        }
        return post(url, params, null, null);
    }

    /** How a request is made: addCommonParams asks for the app's common parameters. */
    public static class RequestContext {
        public boolean addCommonParams;
    }

    private static final OkHttpClient HTTP = new OkHttpClient();

    /** GETs a URL with the given headers and returns the body. */
    public String get(String url, Map<String, String> headers, RequestContext context) throws Exception {
        return execute(withHeaders(new Request.Builder().url(url).get(), headers).build());
    }

    /** POSTs form fields with the given headers and returns the response body. */
    public String post(String url, List<Pair<String, String>> params, Map<String, String> headers,
                       RequestContext context) throws CommonHttpException {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Pair<String, String> param : params) {
                form.add(param.first, param.second);
            }
        }
        return send(withHeaders(new Request.Builder().url(url).post(form.build()), headers));
    }

    /** POSTs a byte body (typed by the Content-Type header) and returns the response body. */
    public String post(String url, byte[] body, Map<String, String> headers, RequestContext context)
            throws CommonHttpException {
        String contentType = headers == null ? null : headers.get("Content-Type");
        MediaType type = contentType == null ? null : MediaType.parse(contentType);
        RequestBody requestBody = RequestBody.create(type, body == null ? new byte[0] : body);
        return send(withHeaders(new Request.Builder().url(url).post(requestBody), headers));
    }

    private static Request.Builder withHeaders(Request.Builder request, Map<String, String> headers) {
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                request.header(header.getKey(), header.getValue());
            }
        }
        return request;
    }

    private static String send(Request.Builder request) throws CommonHttpException {
        try {
            return execute(request.build());
        } catch (IOException e) {
            throw new CommonHttpException(0, e.getMessage());
        }
    }

    /** POSTs a byte body (gzipped when asked) and returns the response body. */
    public String post(String url, byte[] body, boolean gzip, String contentType, boolean addCommonParams)
            throws CommonHttpException {
        try {
            byte[] payload = body == null ? new byte[0] : body;
            Request.Builder request = new Request.Builder().url(url);
            if (gzip) {
                ByteArrayOutputStream zipped = new ByteArrayOutputStream();
                try (GZIPOutputStream out = new GZIPOutputStream(zipped)) {
                    out.write(payload);
                }
                payload = zipped.toByteArray();
                request.header("Content-Encoding", "gzip");
            }
            MediaType type = contentType == null ? null : MediaType.parse(contentType);
            return execute(request.post(RequestBody.create(type, payload)).build());
        } catch (CommonHttpException e) {
            throw e;
        } catch (Exception e) {
            throw new CommonHttpException(0, e.getMessage());
        }
    }

    private static String execute(Request request) throws IOException, CommonHttpException {
        try (Response response = HTTP.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new CommonHttpException(response.code(), "HTTP " + response.code() + " for " + request.url());
            }
            return response.body() == null ? null : response.body().string();
        }
    }
}

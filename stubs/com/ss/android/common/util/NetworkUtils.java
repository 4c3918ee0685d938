// Stand-in for the common lib's network helpers: the kind of the active network and whether it is up
// (the utility SDK's NetworkUtils stand-in reads it), and plain GET and form POST requests (OkHttp).
// A host may be pointed at another address (setHostAddress), so that the SDK servers named in the
// code are reached at their stand-ins on this machine.
package com.ss.android.common.util;

import android.content.Context;

import com.bytedance.common.utility.CommonHttpException;
import com.ss.android.http.legacy.message.BasicNameValuePair;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class NetworkUtils {
    private static final OkHttpClient HTTP = new OkHttpClient();
    private static final Map<String, String> HOST_ADDRESSES = new ConcurrentHashMap<>();

    public static com.bytedance.common.utility.NetworkUtils.NetworkType getNetworkType(Context context) {
        return com.bytedance.common.utility.NetworkUtils.getNetworkType(context);
    }

    /** Whether the active network is a 2G mobile one (GPRS, EDGE, CDMA, 1xRTT or iDEN). */
    public static boolean is2G(Context context) {
        return com.bytedance.common.utility.NetworkUtils.is2G(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        return com.bytedance.common.utility.NetworkUtils.isNetworkAvailable(context);
    }

    /** Posts the bytes, gzipped when asked, and returns the answer's text. */
    public static String executePost(int maxLength, String url, byte[] data,
                                     com.bytedance.common.utility.NetworkUtils.CompressType compressType,
                                     String contentType) throws Exception {
        Request.Builder request = new Request.Builder().url(resolveUrl(url));
        if (compressType == com.bytedance.common.utility.NetworkUtils.CompressType.GZIP) {
            java.io.ByteArrayOutputStream zipped = new java.io.ByteArrayOutputStream();
            try (java.util.zip.GZIPOutputStream gzip = new java.util.zip.GZIPOutputStream(zipped)) {
                gzip.write(data);
            }
            data = zipped.toByteArray();
            request.header("Content-Encoding", "gzip");
        }
        return execute(request.post(okhttp3.RequestBody.create(okhttp3.MediaType.parse(contentType), data)).build());
    }

    /** The network's name as the user agent's NetType gives it. */
    public static String getNetworkAccessType(com.bytedance.common.utility.NetworkUtils.NetworkType type) {
        switch (type) {
            case WIFI:
                return "wifi";
            case MOBILE:
                return "mobile";
            default:
                return "";
        }
    }

    public static String getNetworkAccessType(Context context) {
        return getNetworkAccessType(getNetworkType(context));
    }

    public static boolean isWifi(Context context) {
        return getNetworkType(context) == com.bytedance.common.utility.NetworkUtils.NetworkType.WIFI;
    }

    /** Requests to the host go to baseUrl (scheme, host and port) instead; null removes it. */
    public static void setHostAddress(String host, String baseUrl) {
        if (baseUrl == null) {
            HOST_ADDRESSES.remove(host);
        } else {
            HOST_ADDRESSES.put(host, baseUrl);
        }
    }

    /** The URL with its host replaced as setHostAddress says. */
    public static String resolveUrl(String url) {
        HttpUrl parsed = HttpUrl.parse(url);
        String address = parsed == null ? null : HOST_ADDRESSES.get(parsed.host());
        if (address == null) {
            return url;
        }
        HttpUrl target = HttpUrl.get(address);
        return parsed.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build().toString();
    }

    public static String executeGet(int maxLength, String url) throws Exception {
        return execute(new Request.Builder().url(resolveUrl(url)).get().build());
    }

    /** The GET above; common parameters and the other switch are not used by this client. */
    public static String executeGet(int maxLength, String url, boolean addCommonParams, boolean extra) throws Exception {
        return executeGet(maxLength, url);
    }

    /** The user agent requests go out with: the platform's. */
    public static String getUserAgent() {
        return System.getProperty("http.agent");
    }

    public static String executePost(int maxLength, String url, List<BasicNameValuePair> params) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (BasicNameValuePair pair : params) {
                if (pair.getValue() != null) {
                    form.add(pair.getName(), pair.getValue());
                }
            }
        }
        return execute(new Request.Builder().url(resolveUrl(url)).post(form.build()).build());
    }

    private static String execute(Request request) throws Exception {
        try (Response response = HTTP.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new CommonHttpException(response.code(), "HTTP " + response.code() + " for " + request.url());
            }
            return response.body() == null ? null : response.body().string();
        }
    }
}

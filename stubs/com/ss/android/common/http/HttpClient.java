// Stand-in for the common HTTP client: the network-type query (0 no network, 1 mobile, 4 Wi-Fi)
// and executePost, which hands the post (a body, or name-value pairs sent as a form) on to the
// common HTTP client (com.ss.android.common.b.c).
package com.ss.android.common.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bytedance.common.utility.NetworkUtils;
import com.ss.android.http.client.param.HttpParam;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

public class HttpClient {
    private static volatile HttpClient instance;
    private final Context context;

    private HttpClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public static HttpClient getInstance(Context context) {
        if (instance == null) {
            synchronized (HttpClient.class) {
                if (instance == null) {
                    instance = new HttpClient(context);
                }
            }
        }
        return instance;
    }

    @SuppressWarnings("deprecation")
    public int getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 4 : 1;
    }

    /** Posts the body to the url (gzipped if asked); the response text, null unless answered 200. */
    public static String executePost(int requestType, String url, byte[] body,
                                     NetworkUtils.CompressType compress, String contentType) throws Exception {
        return com.ss.android.common.b.c.a(-1, url, body, compress, contentType);
    }

    /** Posts the pairs as a url-encoded form; the response text. */
    public static String executePost(int maxLength, String url, List<HttpParam> params) throws Exception {
        StringBuilder form = new StringBuilder();
        if (params != null) {
            for (HttpParam param : params) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(param.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(param.getValue() == null ? "" : param.getValue(), "UTF-8"));
            }
        }
        return com.ss.android.common.b.c.a(maxLength, url, form.toString().getBytes(StandardCharsets.UTF_8),
                NetworkUtils.CompressType.NONE, "application/x-www-form-urlencoded");
    }
}

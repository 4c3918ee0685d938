/*
 * Adapts the generic NetworkClient GET and POST calls onto a Retrofit-style ICommonApi service.
 * Each call splits the URL into a base of scheme, host and port and a relative path with query. It
 * creates a service for that base, converts the header map into a Header list, and executes the
 * call synchronously, returning the body string. The addCommonParams flag is taken from the
 * request context, and is false when that context is null. The two POST variants convert any
 * failure into CommonHttpException. GET lets exceptions propagate unchanged.
 */
package com.bytedance.article.common.network;

import android.net.Uri;
import android.util.Pair;

import com.bytedance.common.utility.CommonHttpException;
import com.bytedance.common.utility.NetworkClient;
import com.bytedance.frameworks.baselib.network.http.cronet.impl.CronetIOException;
import com.bytedance.frameworks.baselib.network.http.exception.HttpResponseException;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.mime.TypedByteArray;
import com.bytedance.ttnet.utils.RetrofitUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SSNetworkClient extends NetworkClient {

    /**
     * Returns null for a null map. Otherwise it returns one Header per entry, in the map's
     * iteration order.
     */
    private static List<Header> convertHeaders(Map<String, String> map) {
        if (map == null) {
            return null;
        }
        List<Header> headers = new ArrayList<Header>();
        Header header = null;
        for (Map.Entry<String, String> entry : map.entrySet()) {
            header = new Header(entry.getKey(), entry.getValue());
            headers.add(header);
        }
        return headers;
    }

    private static Pair<String, String> parseUrl(String url) throws Exception {
        Uri uri = Uri.parse(url);
        StringBuilder sb = new StringBuilder();
        String scheme = uri.getScheme();
        String host = uri.getHost();
        int port = uri.getPort();
        if (host != null) {
            if (scheme != null) {
                sb.append(scheme).append("://");
            }
            sb.append(host);
            if (port > 0) {
                sb.append(':').append(port);
            }
        }
        String baseUrl = sb.toString();
        String path = uri.getEncodedPath();
        String query = uri.getEncodedQuery();
        // The query stays encoded and is appended after a question mark, so path p with query a=1
        // becomes p?a=1.
        if (query != null) {
            path += "?" + query;
        }
        return new Pair<String, String>(baseUrl, path);
    }

    @Override
    public String get(String url, Map<String, String> headers, RequestContext reqContext)
            throws Exception {
        Pair<String, String> pair = parseUrl(url);
        String baseUrl = pair.first;
        String urlPathQuery = pair.second;
        ICommonApi api = RetrofitUtils.createSsService(baseUrl, ICommonApi.class);
        // The query string stays inside the relative path passed here, so it is not rebuilt as
        // separate parameters.
        Call<String> call = api.get(-1, urlPathQuery, convertHeaders(headers),
                (reqContext != null) && reqContext.addCommonParams);
        return call.execute().body();
    }

    @Override
    public String post(String url, byte[] postData, Map<String, String> headers, RequestContext reqContext)
            throws CommonHttpException {
        try {
            Pair<String, String> pair = parseUrl(url);
            String baseUrl = pair.first;
            String urlPathQuery = pair.second;
            ICommonApi api = RetrofitUtils.createSsService(baseUrl, ICommonApi.class);

            // Content-Type is removed from the caller's map and passed as the body's MIME type
            // instead of as a header. A null map leaves the type null.
            String contentType = null;
            if (headers != null) {
                contentType = headers.get("Content-Type");
                headers.remove("Content-Type");
            }

            Call<String> call = api.postData(-1, urlPathQuery, new TypedByteArray(contentType, postData),
                    convertHeaders(headers), (reqContext != null) && reqContext.addCommonParams);
            return call.execute().body();
        } catch (Exception e) {
            if (e instanceof HttpResponseException) {
                throw new CommonHttpException(((HttpResponseException) e).getStatusCode(), e.getMessage());
            } else if (e instanceof CronetIOException) {
                throw new CommonHttpException(((CronetIOException) e).getStatusCode(), e.getMessage());
            } else {
                throw new CommonHttpException(0, e.getMessage());
            }
        }
    }

    @Override
    public String post(String url, List<Pair<String, String>> params, Map<String, String> headers, RequestContext reqContext)
            throws CommonHttpException {
        try {
            Pair<String, String> pair = parseUrl(url);
            String baseUrl = pair.first;
            String urlPathQuery = pair.second;
            ICommonApi api = RetrofitUtils.createSsService(baseUrl, ICommonApi.class);
            List<Header> sendHeaders = convertHeaders(headers);
            // LinkedHashMap keeps the parameters in list order; a repeated name keeps its first
            // position but takes the last value.
            Map<String, String> sendParams = new LinkedHashMap<String, String>();
            if (params != null) {
                for (Pair<String, String> param : params) {
                    sendParams.put(param.first, param.second);
                }
            }
            Call<String> call = api.postForm(-1, urlPathQuery, sendParams, sendHeaders,
                    (reqContext != null) && reqContext.addCommonParams);
            return call.execute().body();
        } catch (Exception e) {
            if (e instanceof HttpResponseException) {
                throw new CommonHttpException(((HttpResponseException) e).getStatusCode(), e.getMessage());
            } else if (e instanceof CronetIOException) {
                throw new CommonHttpException(((CronetIOException) e).getStatusCode(), e.getMessage());
            } else {
                throw new CommonHttpException(0, e.getMessage());
            }
        }
    }

}

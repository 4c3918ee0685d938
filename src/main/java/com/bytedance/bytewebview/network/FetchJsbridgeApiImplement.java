/*
 * Turns a fetch request from JS into a RequestEngine request and sends the outcome back to the
 * caller. Each fetch first splits the URL with ParserUrl and rejects it if it is not an http(s)
 * URL. It then checks that the method is GET or POST, turns the header JSON and the matching
 * parameter JSON into a header list and a map, and hands one RequestEngine.Request to the shared
 * RequestEngine instance. The bridge overload writes the outcome into a JSON object for
 * IBridgeContext. The other overload forwards the raw status, body or throwable to a CallBack.
 */
package com.bytedance.bytewebview.network;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.bytedance.bytewebview.logger.BwLogger;
import com.bytedance.bytewebview.util.UrlUtil;
import com.bytedance.frameworks.baselib.network.http.exception.HttpResponseException;
import com.bytedance.frameworks.baselib.network.http.exception.NetworkNotAvailabeException;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.sdk.bridge.model.BridgeResult;
import com.bytedance.sdk.bridge.model.IBridgeContext;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FetchJsbridgeApiImplement implements FetchJsBridgeApi {

    private static final String TAG = "FetchJsbridgeApiImplement";


    @Override
    public void fetch(final IBridgeContext bridgeContext, final String url, String method, String headers,
                      String get, String post, boolean cacheable, final long recvJsFirstTime, long headerOutTimeValue, boolean usePrefetch) {

        // This is the time this method was entered. recvJsFirstTime is whatever the caller
        // supplies. Both are reported on success together with respJsTime, so JS can measure the
        // time spent on the native side.
        final long recvJsCallTime = System.currentTimeMillis();
        // Both anonymous callbacks below capture and fill this single object. Validation errors
        // also report through createSuccessResult and use "code" 0 to mark failure, so JS tells
        // outcomes apart by "code" and not by the bridge result type.
        final JSONObject callbackRes = new JSONObject();
        ParserUrl parserUrl = new ParserUrl(url).invoke();
        String baseUrl = parserUrl.getBaseUrl();
        String path = parserUrl.getPath();
        // The path is null when ParserUrl did not parse the URL, either because it is not http(s)
        // or because URL construction threw. In that case baseUrl is also null or empty, and the
        // request is rejected with "url is error".
        if (!URLUtil.isNetworkUrl(baseUrl) || path == null) {
            try {
                callbackRes.put("code", 0);
                bridgeContext.callback(BridgeResult.Companion.createSuccessResult(callbackRes, "url is error"));
            } catch (Exception e) {
                BwLogger.e(TAG, "fetch callback error", e);
            }
            return;
        }
        final List<Header> headersList = getHeaders(headers);
        final boolean isGet = isGet(method);
        boolean isPost = isPost(method);
        // The method comparison ignores case, so "GET" and "Post" are accepted. Any other method,
        // including null, is rejected before a request is built.
        if (!isGet && !isPost) {
            try {
                callbackRes.put("code", 0);
                bridgeContext.callback(BridgeResult.Companion.createSuccessResult(callbackRes, "method is error"));
            } catch (Exception e) {
                BwLogger.e(TAG, "fetch callback error", e);
            }
            return;
        }
        // Only one of the two parameter strings is used: the get JSON for GET and the post JSON
        // for POST.
        Map<String, String> params = getParams(get, post, isGet);
        RequestEngine.Callback callback = new RequestEngine.Callback() {
            @Override
            public void onSuccess(RequestEngine.Request engineRequest, RequestEngine.Response response) {
                try {
                    int httpStatusCode = response.httpStatusCode;
                    String body = response.body;
                    callbackRes.put("code", 1);
                    callbackRes.put("status", httpStatusCode);
                    callbackRes.put("response", body);
                    callbackRes.put("cacheTime", response.cacheTime);
                    boolean isPrefetch = engineRequest.isPrefetch();
                    // hitPrefetch is sent as 1 or 0 rather than a boolean.
                    callbackRes.put("hitPrefetch", isPrefetch ? 1 : 0);
                    long respJsTime = System.currentTimeMillis();
                    callbackRes.put("recvJsCallTime", recvJsCallTime);
                    callbackRes.put("respJsTime", respJsTime);
                    callbackRes.put("recvJsFirstTime", recvJsFirstTime);
                    bridgeContext.callback(BridgeResult.Companion.createSuccessResult(callbackRes, "success"));
                    BwLogger.d(TAG, "fetch url (" + url + ")" + "onSuccess url  is _code: " + httpStatusCode + " hitPrefetch:" + isPrefetch);
                } catch (Exception e) {
                    BwLogger.e(TAG, "onResponse", e);
                }
            }

            @Override
            public void onFail(RequestEngine.Request engineRequest, RequestEngine.Response response) {
                try {
                    callbackRes.put("code", 0);
                    Throwable throwable = response.mThrowable;
                    // "status" is set only when the throwable carries an HTTP status code. For
                    // other failures JS receives no status key.
                    if (throwable instanceof HttpResponseException) {
                        callbackRes.put("status", ((HttpResponseException) throwable).getStatusCode());
                    }
                    // error_code is -106 when the network is unavailable and 1001 for every other
                    // failure, including HTTP errors.
                    callbackRes.put("error_code", throwable instanceof NetworkNotAvailabeException ? -106 : 1001);
                    bridgeContext.callback(BridgeResult.Companion.createSuccessResult(callbackRes, "network error"));
                } catch (Exception e) {
                    BwLogger.e(TAG, "onFailure", e);
                }
            }
        };
        RequestEngine.Request engineRequest = new RequestEngine.Request(baseUrl, path, method, cacheable,
                headersList, params, headerOutTimeValue, usePrefetch, callback);
        RequestEngine.getInstance().fetch(engineRequest);
    }

    @Override
    public void fetch(final String url, String method, String headers, String get, String post, boolean cacheable, long headerOutTimeValue, boolean usePrefetch, CallBack callBack) {
        // Without a callback the result could not be delivered, so nothing is parsed or requested.
        if (callBack == null) {
            return;
        }
        System.currentTimeMillis();
        ParserUrl parserUrl = new ParserUrl(url).invoke();
        String baseUrl = parserUrl.getBaseUrl();
        String path = parserUrl.getPath();
        if (!URLUtil.isNetworkUrl(baseUrl) || path == null) {
            try {

                callBack.onError(new IllegalArgumentException("url is error"));
            } catch (Exception e) {
                BwLogger.e(TAG, "fetch callback error", e);
            }
            return;
        }
        final List<Header> headersList = getHeaders(headers);
        final boolean isGet = isGet(method);
        boolean isPost = isPost(method);
        if (!isGet && !isPost) {
            try {
                callBack.onError(new IllegalArgumentException("method is error"));
            } catch (Exception e) {
                BwLogger.e(TAG, "fetch callback error", e);
            }
            return;
        }
        Map<String, String> params = getParams(get, post, isGet);
        RequestEngine.Callback callback = new RequestEngine.Callback() {
            @Override
            public void onSuccess(RequestEngine.Request engineRequest, RequestEngine.Response response) {
                try {
                    int httpStatusCode = response.httpStatusCode;
                    String body = response.body;
                    boolean isPrefetch = engineRequest.isPrefetch();
                    callBack.onSuccess(httpStatusCode, body, isPrefetch);
                    BwLogger.d(TAG, "fetch url (" + url + ")" + "onSuccess url  is _code: " + httpStatusCode + " prefetch:" + isPrefetch);
                } catch (Exception e) {
                    BwLogger.e(TAG, "onResponse", e);
                }
            }

            @Override
            public void onFail(RequestEngine.Request engineRequest, RequestEngine.Response response) {
                try {
                    Throwable throwable = response.mThrowable;
                    // The engine's throwable is passed through unchanged. The caller must handle
                    // its type itself, unlike the bridge overload, which maps it to error codes.
                    callBack.onError(throwable);
                } catch (Exception e) {
                    BwLogger.e(TAG, "onFailure", e);
                }
            }
        };
        RequestEngine.Request engineRequest = new RequestEngine.Request(baseUrl, path, method, cacheable,
                headersList, params, headerOutTimeValue, usePrefetch, callback);
        RequestEngine.getInstance().fetch(engineRequest);
    }

    private boolean isGet(String method) {
        return "get".equalsIgnoreCase(method);
    }

    private boolean isPost(String method) {
        return "post".equalsIgnoreCase(method);
    }


    /**
     * Builds a flat string map from the chosen JSON string. optString turns non-string values into
     * text, so {"page":2} yields "page" -> "2". A null or unparsable string throws inside the try
     * and yields an empty map, so the request still goes out with no parameters.
     */
    private Map<String, String> getParams(String get, String post, boolean isGet) {
        Map<String, String> map = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(isGet ? get : post);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = jsonObject.optString(key);
                map.put(key, value);
            }
        } catch (Exception e) {
        }
        return map;
    }

    /**
     * Builds one Header per top-level key of the JSON string, with values converted by optString.
     * A null, empty or invalid string gives an empty list rather than null, so callers never need
     * a null check.
     */
    @NonNull
    private List<Header> getHeaders(String headers) {
        List<Header> list = new ArrayList<>();
        if (TextUtils.isEmpty(headers)) {
            return list;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(headers);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jsonObject == null) {
            return list;
        }
        Iterator<String> iterator = jsonObject.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            String value = jsonObject.optString(key);
            list.add(new Header(key, value));
        }
        return list;
    }

    public static class ParserUrl {
        private String mUrl;
        private String mBaseUrl;
        private String mPath;

        public ParserUrl(String url) {
            mUrl = url;
        }

        public String getBaseUrl() {
            return mBaseUrl;
        }

        public String getPath() {
            return mPath;
        }

        public ParserUrl invoke() {
            // For a non-http URL both fields stay null, which fetch treats as an invalid URL.
            if (!UrlUtil.isHttpUrl(mUrl)) {
                return this;
            }
            try {
                URL url = new URL(mUrl);
                String protocol = url.getProtocol();
                String host = url.getHost();
                int port = url.getPort();
                StringBuilder builder = new StringBuilder();
                if (host != null) {
                    if (protocol != null) {
                        builder.append(protocol);
                        builder.append("://");
                    }
                    builder.append(host);
                    // getPort returns -1 when the URL has no explicit port, so the scheme's
                    // default port is left out of the base.
                    if (port > 0) {
                        builder.append(':');
                        builder.append(port);
                    }
                    // The base always ends with "/" and the path from URL.getPath starts with "/"
                    // when it is not empty, so joining them repeats the slash. RequestEngine
                    // receives the two parts separately.
                    builder.append("/");
                }
                mBaseUrl = builder.toString();
                mPath = url.getPath() + (url.getQuery() == null ? "" : ("?" + url.getQuery()));
            } catch (Throwable e) {
                BwLogger.e(TAG, "", e);
            }
            return this;
        }
    }
}

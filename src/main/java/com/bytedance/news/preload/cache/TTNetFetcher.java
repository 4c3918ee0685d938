/*
 * Downloads an OkHttp Request through the TTNet Retrofit service and wraps the response as a
 * SourceData. Only GET requests are fetched. The URL is split into a base of scheme, host and
 * port, an encoded path and a query map, the request headers are copied, and downloadFile is run
 * synchronously. On success the response headers are serialized to JSON, and the body stream is
 * wrapped under a UrlKey built from the full URL. Failures are reported to FetcherMonitor with a
 * code and the start time before null is returned, apart from the cases noted inside fetch.
 */
package com.bytedance.news.preload.cache;

import com.bytedance.frameworks.baselib.network.http.exception.HttpResponseException;
import com.bytedance.frameworks.baselib.network.http.exception.NetworkNotAvailabeException;
import com.bytedance.news.preload.cache.api.Key;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.mime.TypedInput;
import com.bytedance.ttnet.INetworkApi;
import com.bytedance.ttnet.utils.RetrofitUtils;
import com.google.gson.Gson;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Request;

import okio.Okio;
import okio.Source;

/**
 * 从TTNET去下载数据
 */
public class TTNetFetcher implements Fetcher {

    private static final String TAG = "TTNetFetcher";
    /**
     * One Gson instance is reused to serialize the response headers on every fetch.
     */
    final Gson mGson = new Gson();

    @Override
    public SourceData fetch(Request request) {
        // The start time is taken before any check, so every monitor call, including early
        // rejections, measures from the same point.
        long startTime = System.currentTimeMillis();
        if (request == null) {
            Util.logd(TAG, "request is null");
            monitor("unknown", false, FetcherMonitor.CODE_REQUEST_NULL, startTime);
            return null;
        }
        //获取OkHttp请求的Url，将其拆分为TTNet请求方式的Url
        HttpUrl lowUrl = request.url();
        if (lowUrl == null) {
            monitor("unknown", false,FetcherMonitor.CODE_URL_NULL, startTime);
            return null;
        }
        String url = lowUrl.toString();
        // The method name is compared ignoring case; any other method is reported as
        // CODE_NOT_GET_METHOD.
        if ("get".equalsIgnoreCase(request.method())) {
            String parseUrl = lowUrl.encodedPath();//path
            String protocol = lowUrl.scheme();
            String host = lowUrl.host();
            // port() returns the explicit port or the scheme's default port, so the base always
            // carries a port; for example, https with no port gives a base ending in ":443". A new
            // service is created on every fetch.
            int port = lowUrl.port();
            INetworkApi ttNetService = RetrofitUtils.createSsService(protocol + "://" + host + ":" + port,
                    INetworkApi.class);

            HashMap<String, String> queryMap = new HashMap<>();
            // Query parameters go into a map, so when a name repeats only the last value is kept;
            // for example, a=1&a=2 sends a=2.
            int querySize = lowUrl.querySize();//查询参数？后面的参数
            for( int index = 0; index < querySize; index ++ ){
                queryMap.put(lowUrl.queryParameterName(index),lowUrl.queryParameterValue(index));
            }
            int headerNum = 0;
            Headers headers = request.headers();
            if (headers != null) {
                headerNum = headers.size();
            }
            //生成header
            List<Header> headerList = new ArrayList<>(headerNum);
            for (int index = 0; index < headerNum; index++) {
                headerList.add(new Header(headers.name(index), headers.value(index)));
            }
            Call<TypedInput> call = ttNetService.downloadFile(true, -1, parseUrl,
                    queryMap, headerList, null);
            try {
                // 执行
                SsResponse<TypedInput> ssResponse = call.execute();
                if (ssResponse == null) {
                    monitor(url, false, FetcherMonitor.CODE_RESPONDE_NULL, startTime);
                    return null;
                }
                if (ssResponse.isSuccessful()) {
                    if (ssResponse.body() != null) {
                        InputStream in = ssResponse.body().in();
                        if (in != null) {
                            List<Header> ssHeaders = ssResponse.headers();
                            //转换为JSON
                            Map<String, String> map = new HashMap<>();
                            if (ssHeaders != null) {
                                for (Header ssHeader : ssHeaders) {
                                    map.put(ssHeader.getName(), ssHeader.getValue());
                                }
                            }
                            String headerJson = mGson.toJson(map);
                            // The stream is not read here; the returned SourceData owns it, and
                            // its close or writeBody closes it.
                            Source ioSource = Okio.source(in);
                            UrlKey urlKey = new UrlKey(lowUrl.toString());
                            TTNetSourceData source = new TTNetSourceData(headerJson, ioSource, urlKey);
                            monitor(url, true, ssResponse.code(), startTime);
                            return source;
                        }
                    }
                } else {
                    monitor(url, false, ssResponse.code(), startTime);
                }
            } catch (Exception e) {
                // Only these two exception types are reported. Any other exception, like a
                // successful response whose body or stream is null, produces no monitor call and
                // falls through to return null.
                if (e instanceof HttpResponseException) {
                    int statusCode = ((HttpResponseException) e).getStatusCode();
                    monitor(url, false, statusCode, startTime, e);
                } else if (e instanceof NetworkNotAvailabeException) {
                    monitor(url, false, FetcherMonitor.CODE_NETWORK_UNAVAILABLE, startTime, e);
                }
            }
        } else {
            monitor(request.url().toString(), false, FetcherMonitor.CODE_NOT_GET_METHOD, startTime);
        }
        return null;
    }

    /**
     * Both overloads forward to FetcherMonitor with the same fixed first argument; the second
     * overload also passes the caught exception.
     */
    private void monitor(String url, boolean isSuccess, int code, long startTime) {
        FetcherMonitor.monitor(1, url, isSuccess, code, startTime);
    }

    private void monitor(String url, boolean isSuccess, int code, long startTime, Throwable throwable) {
        FetcherMonitor.monitor(1, url, isSuccess, code, startTime, throwable);
    }

    /**
     * This is the type fetch returns; close only delegates, so it behaves like SourceData.
     */
    static class TTNetSourceData extends SourceData {

        public TTNetSourceData(String header, Source body, Key key) {
            super(header, body, key);
        }

        @Override
        public void close() {
            super.close();
        }
    }

}

/*
 * Connects the downloader's GET and HEAD HTTP service interfaces to the TTNet Retrofit client.
 * Each method builds the headers with User-Agent first, then the caller's headers, then
 * Accept-Encoding set to identity. It then splits the URL with UrlUtils.parseUrl and creates a
 * service for the base part. The call is executed synchronously and the response is wrapped in a
 * connection object. A null result means an empty URL, no service, a failed call or, for GET only,
 * an empty body. Header lookups ignore case and return the first match.
 */
package com.ss.android.newmedia.download.config;

import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.article.common.monitor.TLog;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.frameworks.baselib.network.http.util.UrlUtils;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.mime.TypedInput;
import com.bytedance.ttnet.INetworkApi;
import com.bytedance.ttnet.utils.RetrofitUtils;
import com.ss.android.ad.util.AdCommonUtils;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.socialbase.downloader.model.HttpHeader;
import com.ss.android.socialbase.downloader.network.IDownloadHeadHttpConnection;
import com.ss.android.socialbase.downloader.network.IDownloadHeadHttpService;
import com.ss.android.socialbase.downloader.network.IDownloadHttpConnection;
import com.ss.android.socialbase.downloader.network.IDownloadHttpService;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class DownloadHttpService implements IDownloadHttpService, IDownloadHeadHttpService {

    private static final String TAG = "DownloadHttpService";

    /**
     * Downloads the file with a GET call, passing the download id through, and exposes the body as
     * a stream.
     */
    @Override
    public IDownloadHttpConnection downloadWithConnection(int id, String url, List<HttpHeader>
            headers) throws IOException {
        if (StringUtils.isEmpty(url))
            return null;

        List<Header> ttNetHeaderList = new ArrayList<>();
        String userAgent = NetworkUtils.getUserAgent();
        if (TextUtils.isEmpty(userAgent)) {
            userAgent = userAgent + "User-Agent";
        }
        ttNetHeaderList.add(new Header("User-Agent", userAgent));

        // The caller's headers go after User-Agent and before the forced Accept-Encoding, keeping
        // their own order.
        if (headers != null && !headers.isEmpty()) {
            for (HttpHeader header : headers)
                ttNetHeaderList.add(new Header(header.getName(), header.getValue()));
        }
        // 强制去掉GZIP
        ttNetHeaderList.add(new Header("Accept-Encoding","identity"));

        LinkedHashMap params = new LinkedHashMap<>();
        // The pair's first part is used as the service base URL and its second as the request
        // path. The params map is passed with the call.
        Pair<String, String> pair = UrlUtils.parseUrl(url, params);
        String baseUrl = pair.first;
        String urlPath = pair.second;

        INetworkApi iNetworkApi = RetrofitUtils.createSsService(baseUrl, INetworkApi.class);
        if (iNetworkApi != null) {
            final Call<TypedInput> call = iNetworkApi.downloadFile(false, id, urlPath, params, ttNetHeaderList, null);
            SsResponse<TypedInput> response = null;
            try {
                // Any exception is logged and leaves response null, so the method returns null
                // instead of throwing.
                response = call.execute();
            } catch (Exception e) {
                TLog.e(TAG, "[downloadWithConnection] ERROR. ", e);
            }
            if (response == null)
                return null;
            TypedInput typedInput = response.body();
            if (typedInput != null) {
                // The body stream is taken once, and every getInputStream call returns that same
                // stream.
                final InputStream inputStream = typedInput.in();
                final SsResponse<TypedInput> ssResponse = response;
                return new IDownloadHttpConnection() {
                    @Override
                    public InputStream getInputStream() throws IOException {
                        return inputStream;
                    }

                    @Override
                    public String getResponseHeaderField(String key) {
                        List<Header> headerList = ssResponse.headers();
                        // Looks up through the protected getHeaderValue, so a subclass can change
                        // how headers are matched for GET responses.
                        return getHeaderValue(headerList, key);
                    }

                    @Override
                    public int getResponseCode() throws IOException {
                        return ssResponse.code();
                    }

                    // Cancels the call only if it is not already cancelled, then closes the body
                    // stream.
                    @Override
                    public void cancel() {
                        //取消请求,断开连接
                        if (call != null && !call.isCanceled()) {
                            call.cancel();
                        }
                        AdCommonUtils.safeClose(new Closeable[]{inputStream});
                    }

                    // Does the same as cancel. It is used when reading is finished or stopped
                    // early, and it still releases the call and the stream.
                    @Override
                    public void end() {
                        //请求完毕,或者不继续读下去断开连接
                        if (call != null && !call.isCanceled()) {
                            call.cancel();
                        }
                        AdCommonUtils.safeClose(new Closeable[]{inputStream});
                    }
                };
            }
        }
        return null;
    }


    /**
     * HEAD variant with no download id. It exposes only the response code and headers, with no
     * body.
     */
    @Override
    public IDownloadHeadHttpConnection downloadWithConnection(String url, List<HttpHeader> headers) throws IOException {
        if (StringUtils.isEmpty(url))
            return null;

        List<Header> ttNetHeaderList = new ArrayList<>();
        String userAgent = NetworkUtils.getUserAgent();
        if (TextUtils.isEmpty(userAgent)) {
            userAgent = userAgent + "User-Agent";
        }
        ttNetHeaderList.add(new Header("User-Agent", userAgent));

        if (headers != null && !headers.isEmpty()) {
            for (HttpHeader header : headers)
                ttNetHeaderList.add(new Header(header.getName(), header.getValue()));
        }
        // 强制去掉GZIP
        ttNetHeaderList.add(new Header("Accept-Encoding","identity"));

        LinkedHashMap params = new LinkedHashMap<>();
        Pair<String, String> pair = UrlUtils.parseUrl(url, params);
        String baseUrl = pair.first;
        String urlPath = pair.second;

        HeadApi headApi = RetrofitUtils.createSsService(baseUrl, HeadApi.class);
        if (null != headApi) {
            final Call<String> call = headApi.doHead(false, urlPath, params, ttNetHeaderList);
            SsResponse<String> response = null;
            try {
                response = call.execute();
            } catch (Exception e) {
                // A failed call is printed and leaves response null, which returns null.
                e.printStackTrace();
            }
            if (response == null)
                return null;
            final SsResponse<String> ssResponse = response;
            return new IDownloadHeadHttpConnection() {
                @Override
                public String getResponseHeaderField(String key) {
                    List<Header> headerList = ssResponse.headers();
                    if (headerList != null && !TextUtils.isEmpty(key)) {
                        for (Header header : headerList) {
                            if (key.equalsIgnoreCase(header.getName())) {
                                return header.getValue();
                            }
                        }
                    }
                    return null;
                }

                @Override
                public int getResponseCode() throws IOException {
                    return ssResponse.code();
                }

                // Closes no stream, because a HEAD response has no body to release.
                @Override
                public void cancel() {
                    //取消请求,断开连接
                    if (call != null && !call.isCanceled()) {
                        call.cancel();
                    }
                }
            };
        }
        return null;
    }

    /**
     * Returns the value of the first header whose name matches the key, ignoring case. A null
     * list, an empty key or no match gives null.
     */
    protected String getHeaderValue(List<Header> headerList, String key){
        if (headerList != null && !TextUtils.isEmpty(key)) {
            for (Header header : headerList) {
                if (key.equalsIgnoreCase(header.getName())) {
                    return header.getValue();
                }
            }
        }
        return null;
    }
}

/*
 * Adapts OkHttp to the downloader's HTTP service interfaces. One method sends a GET and wraps the
 * response as a streaming connection; the other sends a HEAD request and exposes only headers and
 * the status code. Both reuse one lazily built client from getDownloadOkHttp and return null for
 * empty or non-http(s) URLs. Both pass User-Agent values through getEncodedStr, which turns
 * characters outside printable ASCII into escape text. Each returned connection holds its call,
 * response and body, and cancel or end cancels the call and closes them.
 */
package com.ss.android.newmedia.download.config;

import android.text.TextUtils;

import com.ss.android.ad.util.AdCommonUtils;
import com.ss.android.socialbase.downloader.model.HttpHeader;
import com.ss.android.socialbase.downloader.network.IDownloadHeadHttpConnection;
import com.ss.android.socialbase.downloader.network.IDownloadHeadHttpService;
import com.ss.android.socialbase.downloader.network.IDownloadHttpConnection;
import com.ss.android.socialbase.downloader.network.IDownloadHttpService;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.ResponseBody;

public class DownloadOkHttpService implements IDownloadHttpService, IDownloadHeadHttpService {
    /**
     * Cached client, created on first call to getDownloadOkHttp and then shared by both request
     * methods.
     */
    private okhttp3.OkHttpClient okHttpClient;

    @Override
    public IDownloadHttpConnection downloadWithConnection(int id, String downloadUrl, List<HttpHeader> headerList) throws IOException {
        if (TextUtils.isEmpty(downloadUrl)) {
            return null;
        }
        if (!downloadUrl.startsWith("http://") && !downloadUrl.startsWith("https://")) {
            return null;
        }

        okhttp3.OkHttpClient okHttpClient = getDownloadOkHttp();

        Request.Builder builder = new Request.Builder().url(downloadUrl);

        if (headerList != null && headerList.size() > 0) {
            for (HttpHeader httpHeader : headerList) {
                // Only a header named exactly "User-Agent" is escaped; TextUtils.equals is
                // case-sensitive, so "user-agent" is passed through unchanged.
                builder.addHeader(httpHeader.getName(), TextUtils.equals(httpHeader.getName(), "User-Agent") ? getEncodedStr(httpHeader.getValue()) : httpHeader.getValue());
            }
        }

        Call requestCall = okHttpClient.newCall(builder.build());

        // Blocks the calling thread until the response headers arrive; network failures surface as
        // IOException to the caller.
        final okhttp3.Response response = requestCall.execute();
        if (response == null) {
            throw new IOException("can't get response");
        }

        ResponseBody responseBody = response.body();
        // A response without a body produces a null connection, not an exception.
        if (responseBody != null) {

            InputStream originInputStream = responseBody.byteStream();

            String contentEncoding = response.header("Content-Encoding");
            // Decompresses manually when the server declares gzip; the instanceof check avoids
            // wrapping a stream that is already a GZIPInputStream. The GZIPInputStream constructor
            // reads the gzip header at once, so a malformed body throws here.
            if (contentEncoding != null && "gzip".equalsIgnoreCase(contentEncoding)
                    && !(originInputStream instanceof GZIPInputStream)) {
                originInputStream = new GZIPInputStream(originInputStream);
            }

            // Final copy so the anonymous connection can capture the possibly wrapped stream.
            final InputStream inputStream = originInputStream;
            return new IDownloadHttpConnection() {
                @Override
                public InputStream getInputStream() throws IOException {
                    return inputStream;
                }

                @Override
                public String getResponseHeaderField(String name) {
                    return response.header(name);
                }

                @Override
                public int getResponseCode() throws IOException {
                    return response.code();
                }

                @Override
                public void cancel() {
                    if (requestCall != null && !requestCall.isCanceled()) {
                        requestCall.cancel();
                    }
                    // Closes the stream first, then the body, then the response; end below
                    // performs the same teardown.
                    AdCommonUtils.safeClose(new Closeable[]{inputStream, responseBody, response});
                }

                @Override
                public void end() {
                    if (requestCall != null && !requestCall.isCanceled()) {
                        requestCall.cancel();
                    }
                    AdCommonUtils.safeClose(new Closeable[]{inputStream, responseBody, response});
                }
            };
        }
        return null;
    }

    @Override
    public IDownloadHeadHttpConnection downloadWithConnection(String downloadUrl, List<HttpHeader> headerList) throws IOException {
        if (TextUtils.isEmpty(downloadUrl)) {
            return null;
        }
        if (!downloadUrl.startsWith("http://") && !downloadUrl.startsWith("https://")) {
            return null;
        }

        okhttp3.OkHttpClient okHttpClient = getDownloadOkHttp();

        Request.Builder builder = new Request.Builder().url(downloadUrl);

        if (headerList != null && headerList.size() > 0) {
            for (HttpHeader httpHeader : headerList) {
                builder.addHeader(httpHeader.getName(), TextUtils.equals(httpHeader.getName(), "User-Agent") ? getEncodedStr(httpHeader.getValue()) : httpHeader.getValue());
            }
        }

        // head() switches the method to HEAD, so no body content is read and the connection offers
        // no input stream.
        Request headRequest = builder.head().build();

        Call requestCall = okHttpClient.newCall(headRequest);

        final okhttp3.Response response = requestCall.execute();
        if (response == null) {
            throw new IOException("can't get response");
        }

        ResponseBody responseBody = response.body();
        if (responseBody != null) {
            return new IDownloadHeadHttpConnection() {

                @Override
                public String getResponseHeaderField(String name) {
                    return response.header(name);
                }

                @Override
                public int getResponseCode() throws IOException {
                    return response.code();
                }

                @Override
                public void cancel() {
                    if (requestCall != null && !requestCall.isCanceled()) {
                        requestCall.cancel();
                    }
                    // No stream was opened here, so only the body and response are closed.
                    AdCommonUtils.safeClose(new Closeable[]{responseBody, response});
                }
            };
        }
        return null;
    }


    /**
     * Builds the client on first use with 60-second connect, write and read timeouts. It follows
     * redirects and retries on connection failure, and returns the same instance on every later
     * call.
     */
    public okhttp3.OkHttpClient getDownloadOkHttp() {
        if (null != okHttpClient) {
            return okHttpClient;
        }
        okhttp3.OkHttpClient.Builder builder = new okhttp3.OkHttpClient.Builder();
        builder
                .connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS);

        builder.followRedirects(true);
        builder.retryOnConnectionFailure(true);

        okHttpClient = builder.build();
        return okHttpClient;

    }

    private String getEncodedStr(String ua) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0, length = ua.length(); i < length; i++) {
            char c = ua.charAt(i);
            //还原ascii 32-126可见区间字符，重新拼起来
            if (c > 31 && c < 127) {
                builder.append(c);
            } else {
                // %04x gives four lowercase hex digits. A character outside the Basic Multilingual
                // Plane is two surrogate chars, and each is escaped separately.
                builder.append(String.format("\\u%04x", (int) c));
            }
        }
        return builder.toString();
    }
}

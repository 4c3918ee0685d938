/*
 * Adapts OkHttp 3 to the IHttpClient and SsCall interfaces. A lazily created singleton keeps the
 * application context and a shared OkHttp3Builder. Each newSsCall builds an Ok3SsCall, which
 * derives a per-call OkHttpClient with its own redirect and timeout settings, translates the
 * request and headers, and creates the raw OkHttp Call up front. execute runs that call
 * synchronously, records timing, remote IP, status and trace id in a BaseHttpRequestInfo, and
 * returns either a fully read byte body or, for streaming requests, a lazily opened stream.
 * Failures go through processException, which adds diagnostics, reports to NetworkParams and
 * cancels the call; the static flags and bridge are shared by every call.
 */
package com.bytedance.frameworks.baselib.network.http.ok3.impl;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.frameworks.baselib.network.connectionclass.DeviceBandwidthSampler;
import com.bytedance.frameworks.baselib.network.http.BaseHttpRequestInfo;
import com.bytedance.frameworks.baselib.network.http.BaseRequestContext;
import com.bytedance.frameworks.baselib.network.http.IHttpClient;
import com.bytedance.frameworks.baselib.network.http.InputStreamWrap;
import com.bytedance.frameworks.baselib.network.http.NetworkParams;
import com.bytedance.frameworks.baselib.network.http.exception.HttpResponseException;
import com.bytedance.frameworks.baselib.network.http.exception.NetworkNotAvailabeException;
import com.bytedance.frameworks.baselib.network.http.exception.NotAllowUseNetworkException;
import com.bytedance.frameworks.baselib.network.http.parser.MimeType;
import com.bytedance.frameworks.baselib.network.http.parser.StreamParser;
import com.bytedance.frameworks.baselib.network.http.util.URIUtils;
import com.bytedance.retrofit2.IRequestInfo;
import com.bytedance.retrofit2.RetrofitMetrics;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.client.SsCall;
import com.bytedance.retrofit2.mime.TypedByteArray;
import com.bytedance.retrofit2.mime.TypedInput;
import com.bytedance.retrofit2.mime.TypedOutput;

import java.io.IOException;
import java.io.InputStream;
import java.net.CookieHandler;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpMethod;

import okio.BufferedSink;

import org.json.JSONObject;

/**
 * ok3实现类
 */
public class SsOkHttp3Client implements IHttpClient {

    /**
     * Appended to the User-Agent header and stored as "hcv" in a request's extra info.
     */
    public static final String OK3_VERSION = "ttnet okhttp/3.10.0.2";

    public static final String TAG = "SsOkHttp3Client";

    /**
     * Values meant for setFallbackReason; whichever one is stored is copied into each request info
     * on both success and error.
     */
    public static final int FALL_BACK_REASON_FORCE = 0;
    public static final int FALL_BACK_REASON_VERSION = 1;
    public static final int FALL_BACK_REASON_X86 = 2;
    public static final int FALL_BACK_REASON_BOOT = 3;
    public static final int FALL_BACK_REASON_CONFIG = 4;
    public static final int FALL_BACK_REASON_NULL_CONFIG = 5;
    public static final int FALL_BACK_REASON_NO_PLUGIN = 6;
    public static final int FALL_BACK_REASON_CRONET_EXCEPTION = 7;

    /**
     * Stays -1 until setFallbackReason is called; volatile so a value written on one thread is
     * seen by calls executing on others.
     */
    private static volatile int sFallbackReason = -1;

    /**
     * volatile so the double-checked locking in inst never hands out a partly constructed
     * instance.
     */
    private static volatile SsOkHttp3Client sInstance;

    /**
     * When true, execute throws NotAllowUseNetworkException before any other check and before the
     * network is touched.
     */
    private static volatile boolean sNotAllowUseNetwork;

    /**
     * Holds the application context rather than the one passed in, so it outlives any Activity;
     * execute uses it for the network availability check.
     */
    private static Context sContext;
    /**
     * Every Ok3SsCall builds its base client from this builder, so it must be set by inst before
     * any call is created.
     */
    private static OkHttp3Builder sOkHttp3Builder;
    private static Ok3TncBridge sOk3TncBridge;

    /**
     * Double-checked locking: the context is used only by the first call, and later calls ignore
     * their argument and return the existing instance.
     */
    public static SsOkHttp3Client inst(Context context) {
        if (sInstance == null) {
            synchronized (SsOkHttp3Client.class) {
                if (sInstance == null) {
                    sInstance = new SsOkHttp3Client(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Writes the static fields, so the statics are valid only after the first inst call.
     */
    private SsOkHttp3Client(Context context) {
        sContext = context.getApplicationContext();
        sOkHttp3Builder = new OkHttp3Builder();
    }

    /**
     * Builds a fresh client from the shared builder on every call; throws if inst has never run.
     */
    public OkHttpClient getOkHttpClient() throws IllegalArgumentException {
        if (sOkHttp3Builder != null) {
            return sOkHttp3Builder.build();
        } else {
            throw new IllegalArgumentException("SsOkHttp3Client is not init !!!");
        }
    }

    /**
     * Copies a non-empty IP into both the request info and its request context; a null info or an
     * empty IP leaves both untouched.
     */
    private static void getRequestInfo(String remoteIP, BaseHttpRequestInfo httpRequestInfo) {
        if (!StringUtils.isEmpty(remoteIP) && httpRequestInfo != null) {
            try {
                if (Logger.debug()) {
                    Logger.d(TAG, "getRequestInfo remoteIp = " + remoteIP);
                }
                httpRequestInfo.remoteIp = remoteIP;
                if (httpRequestInfo.reqContext != null) {
                    httpRequestInfo.reqContext.remoteIp = remoteIP;
                }
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Takes the text before the first '|' in the exception message: a message "A|B" splits into
     * two parts and yields "A". A message without '|' gives one part and yields "", and a null
     * message throws inside the try, which also ends in "".
     */
    private static String getHostAddress(Exception exception) {
        if (exception == null) {
            return "";
        }
        try {
            String remoteServiceInfo = exception.getMessage();
            String remoteIp = "";
            String[] remoteInfos = remoteServiceInfo.split("\\|");
            if (remoteInfos != null && remoteInfos.length >= 2) {
                remoteIp = remoteInfos[0];
                if (Logger.debug()) {
                    Logger.d(TAG, "getHostAddress remoteIp = " + remoteIp);
                }
                return remoteIp;
            }

        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * All setup happens in the Ok3SsCall constructor, so setup failures surface here as
     * IOException, before execute.
     */
    @Override
    public SsCall newSsCall(com.bytedance.retrofit2.client.Request request) throws IOException {
        return new Ok3SsCall(request);
    }

    /**
     * Adds gzip Accept-Encoding, then copies caller headers with header(), which replaces any
     * earlier value of the same name. A caller Accept-Encoding or X-SS-STUB therefore wins, and
     * headers with an empty name or value are skipped. If no User-Agent was supplied, the
     * NetworkParams agent is used with a space and OK3_VERSION appended, or OK3_VERSION alone when
     * that agent is empty. Returns null for a null builder.
     */
    private static Request processBeforeExecute(Request.Builder rb, List<Header> headers) throws IOException {
        Request request = null;
        if (rb != null) {
            //设置header，统一
            rb.addHeader("Accept-Encoding", "gzip");

            boolean hasUserAgent = false;
            if (headers != null) {
                for (Header header : headers) {
                    if (StringUtils.isEmpty(header.getName()) || StringUtils.isEmpty(header.getValue())) {
                        continue;
                    }
                    // The comparison is case-sensitive, so only the exact spelling "User-Agent"
                    // counts as caller-supplied.
                    if ("User-Agent".equals(header.getName())) {
                        hasUserAgent = true;
                    }
                    rb.header(header.getName(), header.getValue());
                }
            }

            if (!hasUserAgent) {
                String userAgent = NetworkParams.getUserAgent();
                if (!StringUtils.isEmpty(userAgent)) {
                    rb.header("User-Agent", userAgent + " " + OK3_VERSION);
                } else {
                    rb.header("User-Agent", OK3_VERSION);
                }
            }

            request = rb.build();
        }
        return request;
    }

    /**
     * Blocks on OkHttp's synchronous execute; returns null without running anything if the client
     * or call is null.
     */
    private static Response processExecute(OkHttpClient client, Call call) throws IOException {
        Response response = null;

        if (client != null && call != null) {
            response = call.execute();
        }
        return response;
    }

    /**
     * Records the remote address header and the status code on the request info, then returns the
     * X-TT-LOGID header as the trace code, or null when it is absent.
     */
    private static String processAfterExecute(Response response, BaseHttpRequestInfo httpRequestInfo) {
        if (response == null) {
            return null;
        }
        String remoteIP = response.header("x-net-info.remoteaddr");
        getRequestInfo(remoteIP, httpRequestInfo);

        if (httpRequestInfo != null && httpRequestInfo.reqContext != null) {
            httpRequestInfo.reqContext.status = response.code();
        }

        String traceCode = response.header("X-TT-LOGID");

        return traceCode;
    }

    /**
     * Only status 200 returns data. A 200 without a body returns an empty array and records no
     * metrics. A 304 records success metrics, then falls through to throw
     * HttpResponseException(304), which execute rethrows without error reporting. Every other code
     * reads the error body for debug logging and throws.
     */
    private static byte[] processResponse(String url, int maxLength, Response response, long start, BaseHttpRequestInfo httpRequestInfo, String traceCode) throws IOException {
        if (response == null) {
            return new byte[0];
        }
        int statusCode = response.code();
        ResponseBody okBody = response.body();
        boolean isZipData = "gzip".equals(response.header("Content-Encoding"));
        byte[] body = null;
        String contentType = response.header("Content-Type");

        if (statusCode == 200) {
            if (okBody != null) {
                httpRequestInfo.completeReadResponse = System.currentTimeMillis();
                InputStream in = okBody.byteStream();
                try {
                    // readSize is an out-parameter that holds the count of valid bytes. The
                    // returned buffer may be longer, so the bytes are copied into an exact-size
                    // array: if readResponse returns a 512-byte buffer with readSize 120, body is
                    // 120 bytes. When nothing was read, body is an empty array, never null.
                    int[] readSize = new int[1];
                    readSize[0] = 0;
                    byte[] tmpBytes = StreamParser.readResponse(isZipData, maxLength, in, readSize);
                    body = new byte[readSize[0]];
                    if (tmpBytes != null && readSize[0] > 0) {
                        System.arraycopy(tmpBytes, 0, body, 0, readSize[0]);
                    }
                } finally {
                    StreamParser.safeClose(in);
                }

                // The decode works in place on the already trimmed array, so body keeps its
                // length.
                if (StreamParser.testIsSSBinary(contentType)) {
                    StreamParser.decodeSSBinary(body, (null == body ? 0 : body.length));
                }

            } else {
                return new byte[0];
            }

            // Elapsed time runs from the start stamp taken in the Ok3SsCall constructor, so it
            // includes setup as well as network time.
            long deltaTime = System.currentTimeMillis() - start;
            httpRequestInfo.requestEnd = System.currentTimeMillis();
            httpRequestInfo.fallbackReason = sFallbackReason;
            NetworkParams.handleApiOk(url, deltaTime, httpRequestInfo);
            NetworkParams.monitorApiSample(deltaTime, start, url, traceCode, httpRequestInfo);
            return body;
        } else if (statusCode == 304) {
            httpRequestInfo.completeReadResponse = System.currentTimeMillis();
            long deltaTime = System.currentTimeMillis() - start;
            httpRequestInfo.requestEnd = System.currentTimeMillis();
            httpRequestInfo.fallbackReason = sFallbackReason;
            NetworkParams.handleApiOk(url, deltaTime, httpRequestInfo);
            NetworkParams.monitorApiSample(deltaTime, start, url, traceCode, httpRequestInfo);
        }
        // Reached for 304 and every status other than 200; the status line becomes the message of
        // the thrown exception.
        String statusLine = response.message();

        if (okBody != null) {
            //尽管status code != 200 但是可能有返回数据，所以需要处理
            processHttpErrorResponse(isZipData, maxLength, okBody.byteStream(), contentType, url);
            StreamParser.safeClose(okBody);
        }
        throw new HttpResponseException(statusCode, statusLine);
    }

    private static void processHttpErrorResponse(boolean isZipData, int maxLength, InputStream in, String contentType, String url) throws IOException {
        if (in == null) {
            return;
        }
        byte[] body = null;
        try {
            int[] readSize = new int[1];
            readSize[0] = 0;
            byte[] tmpBytes = StreamParser.readResponse(isZipData, maxLength, in, readSize);
            body = new byte[readSize[0]];
            if (tmpBytes != null && readSize[0] > 0) {
                System.arraycopy(tmpBytes, 0, body, 0, readSize[0]);
            }
        } finally {
            StreamParser.safeClose(in);
        }
        //for debug

        if (null != body && body.length > 0 && !StringUtils.isEmpty(contentType)) {
            if (Logger.debug()) {
                try {
                    MimeType contentT = new MimeType(contentType);
                    if ("text".equalsIgnoreCase(contentT.getPrimaryType())
                            || "application/json".equalsIgnoreCase(contentT.getBaseType())) {
                        String charset = contentT.getParameter("charset");
                        if (StringUtils.isEmpty(charset)) {
                            charset = "utf-8";
                        }
                        String content = new String(body, charset);
                        Logger.d(TAG, " response body = " + content + " for url = " + url);
                    }
                } catch (Throwable ignored) {
                    ignored.printStackTrace();
                }
            }
        }
    }

    /**
     * Fills the request's extra info with the exception message and response headers, checks the
     * session-token condition, falls back to the exception message for the remote IP, reports
     * timing and error to NetworkParams, and finally cancels the call. A null url or exception
     * returns before any of this.
     */
    private static void processException(Request request, String url, long start, BaseHttpRequestInfo httpRequestInfo, String traceCode, Exception e, Call call, Response response) {
        if (url == null || e == null) {
            return;
        }
        try {
            if (httpRequestInfo != null && httpRequestInfo.extraInfo == null) {
                httpRequestInfo.extraInfo = createExtraInfo(request);
            }
            httpRequestInfo.extraInfo.put("ex", e.getMessage());
            String headers = getAllHeaderFieldsString(response);
            if (!StringUtils.isEmpty(headers)) {
                httpRequestInfo.extraInfo.put("response-headers", headers);
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }

        //处理session token过期时的逻辑
        try {
            // When no response exists yet, this throws and is caught, so the hook check is simply
            // skipped.
            int code = response.code();
            String header = response.header("tko");
            if (code == 498 && "1".equals(header)) {
                NetworkParams.HttpEncryptHook httpEncryptHook = NetworkParams.getHttpEncryptHook();
                if (httpEncryptHook != null) {
                    httpEncryptHook.onSessionTokenVerifyError();
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        // The IP is parsed from the exception only when the response header did not already supply
        // one.
        if (httpRequestInfo != null && StringUtils.isEmpty(httpRequestInfo.remoteIp)) {
            String ipHost = getHostAddress(e);
            getRequestInfo(ipHost, httpRequestInfo);
        }
        long deltaTime = System.currentTimeMillis() - start;
        httpRequestInfo.requestEnd = System.currentTimeMillis();
        httpRequestInfo.fallbackReason = sFallbackReason;

        NetworkParams.handleApiError(url, e, deltaTime, httpRequestInfo);
        NetworkParams.monitorApiError(deltaTime, start, url, traceCode, httpRequestInfo, e);
        // Cancelling releases the underlying OkHttp call after a failure, whether or not it ever
        // ran.
        if (call != null) {
            call.cancel();
        }
    }

    /**
     * Serialises all response headers as one JSON object. Multiple values of a name are joined
     * with "; " and empty values are skipped: two Set-Cookie values "a=1" and "b=2" give
     * {"Set-Cookie":"a=1; b=2"}. Returns "" for a null response or on any error.
     */
    private static String getAllHeaderFieldsString(Response response) {
        if (response == null) {
            return "";
        }
        try {
            Headers headers = response.headers();
            if (headers != null) {
                JSONObject jsonObject = new JSONObject();

                for (String header : headers.names()) {
                    if (StringUtils.isEmpty(header)) {
                        continue;
                    }
                    List<String> vlist = headers.values(header);
                    if (vlist != null && !vlist.isEmpty()) {
                        StringBuilder builder = new StringBuilder();
                        int i = 0;
                        for (String val : vlist) {
                            if (StringUtils.isEmpty(val)) {
                                continue;
                            }
                            if (i == 0) {
                                builder.append(val);
                            } else {
                                builder.append("; ").append(val);
                            }

                            i++;
                        }
                        jsonObject.put(header, builder.toString());
                    }
                }

                return jsonObject.toString();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Null-tolerant close of a response body through StreamParser.
     */
    private static void processFinally(ResponseBody body) {
        if (body == null) {
            return;
        }
        StreamParser.safeClose(body);
    }

    /**
     * Builds diagnostics for a request: client tag, version, User-Agent, and the cookies the
     * default CookieHandler would supply. A null request yields an empty object, and a failure
     * partway keeps whatever fields were already put.
     */
    private static JSONObject createExtraInfo(Request request) {
        JSONObject jsonObject = new JSONObject();
        if (request == null) {
            return jsonObject;
        }

        try {
            jsonObject.put("hc", TAG);
            jsonObject.put("hcv", OK3_VERSION);
            jsonObject.put("ua", request.header("User-Agent"));

            // cookies the default cookie handler would add for this request
            CookieHandler cookieHandler = CookieHandler.getDefault();
            if (cookieHandler != null) {
                // Converts OkHttp headers to the multimap form that CookieHandler.get expects, one
                // list of values per name.
                Map<String, List<String>> headers = new HashMap<>();
                Headers okHeaders = request.headers();
                if (okHeaders != null) {
                    Set<String> okHeaderNames = okHeaders.names();
                    if (okHeaderNames != null) {
                        for (String key : okHeaderNames) {
                            headers.put(key, okHeaders.values(key));
                        }
                    }
                }

                URI uri;
                try {
                    // If the URL cannot be converted to a java.net.URI, a URI without the query
                    // string is built from the text form instead.
                    uri = request.url().uri();
                } catch (Exception ex) {
                    uri = URIUtils.createUriWithOutQuery(request.url().toString());
                }
                Map<String, List<String>> cookies = cookieHandler.get(uri, headers);
                if (cookies != null && !cookies.isEmpty()) {
                    StringBuilder stringBuilder = new StringBuilder();
                    // Entries are written as "name:v1, v2" and separated by ",". For example,
                    // {"Cookie":["a=1; b=2"]} becomes "Cookie:a=1; b=2". Null keys and lists are
                    // written as "null".
                    for (String key : cookies.keySet()) {
                        if (stringBuilder.length() > 0) {
                            stringBuilder.append(",");
                        }
                        List<String> klist = cookies.get(key);
                        if (null == key) {
                            key = "null";
                        }
                        stringBuilder.append(key).append(":").append(null == klist ? "null" : TextUtils.join(", ", klist));
                    }

                    jsonObject.put("cookie", stringBuilder.toString());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * 设置是否不允许适用网络
     *
     * @param notAllowUseNetwork
     */
    public static void setNotAllowUseNetwork(boolean notAllowUseNetwork) {
        sNotAllowUseNetwork = notAllowUseNetwork;
    }

    /**
     * Although an instance method, it sets a static field, so the bridge applies to every call
     * from then on.
     */
    public void setOk3TncBridge(Ok3TncBridge ok3TncBridge) {
        sOk3TncBridge = ok3TncBridge;
    }

    /**
     * Affects only requests whose success or error is recorded after this call.
     */
    public static void setFallbackReason(int reason) {
        sFallbackReason = reason;
    }

    /**
     * One request bound to one OkHttp Call. The constructor prepares the client, the request and
     * the Call. execute runs it once, since OkHttp refuses a second execute of the same Call. The
     * IRequestInfo side exposes the timing record that is filled in as the call progresses.
     */
    public static class Ok3SsCall implements SsCall, IRequestInfo {
        OkHttpClient client = null;
        com.bytedance.retrofit2.client.Request retrofitRequest;
        Request okRequest;
        Response okResponse;
        Call rawCall;
        /**
         * Created per call and returned by getRequestInfo and as the response extra info, so
         * readers see it mutate during execute.
         */
        BaseHttpRequestInfo reqInfo = BaseHttpRequestInfo.createHttpRequestInfo();
        long start = 0;
        ResponseBody body = null;
        String traceCode = null;
        boolean bypassNetworkStatusCheck = false;

        public Ok3SsCall(com.bytedance.retrofit2.client.Request request) throws IOException {
            //1. 先处理okhttp自带特性

            client = sOkHttp3Builder.build();

            this.retrofitRequest = request;
            String url = this.retrofitRequest.getUrl();

            RetrofitMetrics retroMetrics = request.getMetrics();
            if (retroMetrics != null) {
                this.reqInfo.appLevelRequestStart = retroMetrics.appLevelRequestStart;
                this.reqInfo.beforeAllInterceptors = retroMetrics.beforeAllInterceptors;
            }

            // This timestamp is the base for every elapsed time reported later, including those
            // computed in execute.
            start = System.currentTimeMillis();
            reqInfo.requestStart = start;
            reqInfo.httpClientType = 1;
            if (this.retrofitRequest.isResponseStreaming()) {
                reqInfo.downloadFile = true;
            } else {
                reqInfo.downloadFile = false;
            }

            try {
                OkHttpClient.Builder cb = client.newBuilder();
                // Redirects are followed for streaming downloads, GET and any method other than
                // POST, and not followed for POST. The method name is compared in upper case, so
                // case does not matter.
                if (this.retrofitRequest.isResponseStreaming()) {
                    cb.followRedirects(true);//for download file
                } else {
                    if ("GET".equals(this.retrofitRequest.getMethod().toUpperCase())) {
                        cb.followRedirects(true);//for get request
                    } else if ("POST".equals(this.retrofitRequest.getMethod().toUpperCase())) {
                        cb.followRedirects(false);//for post request
                    } else {
                        cb.followRedirects(true);
                    }
                }

                // Global timeouts come first. Each positive request-context timeout then replaces
                // its own setting, while zero or negative values keep the global one: a context
                // with timeout_read 5000 and the others 0 changes only the read timeout.
                cb.connectTimeout(NetworkParams.getConnectTimeout(), TimeUnit.MILLISECONDS);
                cb.readTimeout(NetworkParams.getIoTimeout(), TimeUnit.MILLISECONDS);
                cb.writeTimeout(NetworkParams.getIoTimeout(), TimeUnit.MILLISECONDS);

                if (request.getExtraInfo() instanceof BaseRequestContext) {
                    this.reqInfo.reqContext = (BaseRequestContext) request.getExtraInfo();
                    if (this.reqInfo.reqContext.timeout_connect > 0 || this.reqInfo.reqContext.timeout_read > 0 || this.reqInfo.reqContext.timeout_write > 0) {
                        if (this.reqInfo.reqContext.timeout_connect > 0) {
                            cb.connectTimeout(this.reqInfo.reqContext.timeout_connect, TimeUnit.MILLISECONDS);
                        }
                        if (this.reqInfo.reqContext.timeout_write > 0) {
                            cb.writeTimeout(this.reqInfo.reqContext.timeout_write, TimeUnit.MILLISECONDS);
                        }
                        if (this.reqInfo.reqContext.timeout_read > 0) {
                            cb.readTimeout(this.reqInfo.reqContext.timeout_read, TimeUnit.MILLISECONDS);
                        }
                    }

                    // When set, execute skips the device connectivity check for this call.
                    bypassNetworkStatusCheck = this.reqInfo.reqContext.bypass_network_status_check;
                }
                client = cb.build();

                //1. setup data
                Request.Builder rb = new Request.Builder().url(url);
                // Methods such as GET and HEAD must carry no body in OkHttp, so they get null. The
                // others get a body adapted from the request's TypedOutput.
                if (!HttpMethod.permitsRequestBody(this.retrofitRequest.getMethod())) {
                    rb.method(this.retrofitRequest.getMethod(), null);
                } else {
                    rb.method(this.retrofitRequest.getMethod(), createRequestBody(this.retrofitRequest.getBody()));
                }

                List<Header> headers = this.retrofitRequest.getHeaders();
                // The stub header is added before processBeforeExecute, so a caller header of the
                // same name replaces it.
                if (request.getBody() != null) {
                    String stub = request.getBody().md5Stub();
                    if (stub != null) {
                        rb.addHeader("X-SS-STUB", stub);
                    }
                }

                okRequest = processBeforeExecute(rb, headers);
                rawCall = client.newCall(okRequest);
                // Extra info is prepared before execution so that error reports have request
                // context even if the call never returns a response.
                this.reqInfo.extraInfo = createExtraInfo(okRequest);
            } catch (Exception e) {
                // Setup failures are reported like execution failures, then rethrown as
                // IOException; other exception types are wrapped with their message and their
                // cause.
                processException(okRequest, url, start, reqInfo, traceCode, e, rawCall, okResponse);
                if (e instanceof IOException) {
                    throw (IOException) e;
                } else {
                    throw new IOException(e.getMessage(), e.getCause());
                }
            }
        }

        @Override
        public com.bytedance.retrofit2.client.Response execute() throws IOException {
            boolean exceptionHappen = false;
            boolean opened = false;
            String url = this.retrofitRequest.getUrl();

            if (sNotAllowUseNetwork) {
                throw new NotAllowUseNetworkException("request is not allowed using network");
            }

            if (rawCall != null && rawCall.isCanceled()) {
                throw new IOException("request canceled");
            }

            if (!this.bypassNetworkStatusCheck && sContext != null && !NetworkUtils.isNetworkAvailable(sContext)) {
                throw new NetworkNotAvailabeException("network not available");
            }

            try {
                // Bandwidth sampling applies only to buffered requests that the hook selects.
                // opened records that sampling started, so the finally block stops exactly what
                // was started.
                if (!this.retrofitRequest.isResponseStreaming()) {
                    NetworkParams.ConnectionQualitySamplerHook imp = NetworkParams.getConnectionQualitySamplerHook();
                    if (imp != null && imp.shouldSampling(url)) {
                        DeviceBandwidthSampler.getInstance().startSampling();
                        opened = true;
                    }
                }

                okResponse = processExecute(client, rawCall);
                //处理Ok3Client的返回值Response
                reqInfo.responseBack = System.currentTimeMillis();
                // The recycle count is read from OkHttp's stream allocation after the call and
                // stored for metrics.
                if (rawCall != null && rawCall.streamAllocation() != null) {
                    reqInfo.recycleCount = rawCall.streamAllocation().recycleCount();
                }
                traceCode = processAfterExecute(okResponse, reqInfo);

                // The bridge sees every response, including error statuses, before they are turned
                // into exceptions.
                if (null != sOk3TncBridge) {
                    sOk3TncBridge.onOk3Response(okRequest, okResponse);
                }

                int statusCode = okResponse.code();
                String contentType = okResponse.header("Content-Type");
                TypedInput body;
                if (this.retrofitRequest.isResponseStreaming()) {
                    String encoding = okResponse.header("Content-Encoding");
                    boolean isZipData = (encoding != null && "gzip".equalsIgnoreCase(encoding));
                    // Streaming accepts the whole 2xx range, while the buffered path accepts only
                    // 200 as success.
                    if (statusCode >= 200 && statusCode < 300) {
                        // The body is left open here because the caller reads it later through the
                        // returned TypedInput.
                        body = createResponseBody(okResponse.body(), isZipData);
                    } else {
                        String statusLine = okResponse.message();
                        int maxLength = this.retrofitRequest.getMaxLength();
                        ResponseBody okBody = okResponse.body();
                        if (okBody != null) {
                            //尽管status code != 200 但是可能有返回数据，所以需要处理
                            processHttpErrorResponse(isZipData, maxLength, okBody.byteStream(), contentType, url);
                            StreamParser.safeClose(okBody);
                        }
                        throw new HttpResponseException(statusCode, statusLine);
                    }
                } else {
                    byte[] data = processResponse(url, this.retrofitRequest.getMaxLength(), okResponse, start, reqInfo, traceCode);
                    body = new TypedByteArray(contentType, data);
                }

                // The response reuses the request URL, status and message, with all headers
                // converted in their original order.
                com.bytedance.retrofit2.client.Response retrofitResponse = new com.bytedance.retrofit2.client.Response(url, statusCode, okResponse.message(), createHeaders(okResponse.headers()), body);
                retrofitResponse.setExtraInfo(reqInfo);
                return retrofitResponse;
            } catch (Exception e) {
                exceptionHappen = true;
                // The bridge is notified for every exception, including HTTP status errors, not
                // only timeouts.
                if (null != sOk3TncBridge) {
                    sOk3TncBridge.onOk3Timeout(okRequest, e);
                }

                if (e instanceof HttpResponseException) {
                    HttpResponseException h = (HttpResponseException) e;
                    // A 304 is rethrown without error reporting, since processResponse already
                    // recorded it as a success.
                    if (h.getStatusCode() == 304) {
                        throw h;
                    }
                }
                if (e instanceof IOException) {
                    // An IOException with the message "Canceled" is rethrown without error
                    // reporting or a second cancel.
                    if ("Canceled".equals(e.getMessage())) {
                        throw e;
                    }
                }

                processException(okRequest, url, start, reqInfo, traceCode, e, rawCall, okResponse);
                if (e instanceof IOException) {
                    throw (IOException) e;
                } else {
                    throw new IOException(e.getMessage(), e.getCause());
                }
            } finally {
                // The body is closed for buffered requests and for failed streaming ones. A
                // successful stream stays open for its reader.
                if (!this.retrofitRequest.isResponseStreaming() || exceptionHappen) {
                    processFinally(this.body);
                }
                if (!this.retrofitRequest.isResponseStreaming()) {
                    if (opened) {
                        DeviceBandwidthSampler.getInstance().stopSampling();
                    }
                }
            }
        }

        @Override
        public void cancel() {
            // Safe to call before or after execute; does nothing if the Call was never created.
            if (rawCall != null) {
                rawCall.cancel();
            }
        }

        @Override
        public com.bytedance.retrofit2.client.Request getRequest() {
            return retrofitRequest;
        }

        /**
         * A null body is replaced with a fixed text body and a null media type. Otherwise the
         * wrapper streams TypedOutput straight into OkHttp's sink and reports its declared length.
         */
        private static RequestBody createRequestBody(final TypedOutput body) {
            if (body == null) {
                return RequestBody.create(null, "body=null");
            }
            final MediaType mediaType = MediaType.parse(body.mimeType());
            return new RequestBody() {
                @Override
                public MediaType contentType() {
                    return mediaType;
                }

                @Override
                public void writeTo(BufferedSink sink) throws IOException {
                    body.writeTo(sink.outputStream());
                }

                @Override
                public long contentLength() {
                    return body.length();
                }
            };
        }

        /**
         * A body with declared length 0 yields null, while an unknown length (-1) still gets a
         * wrapper. Each in() opens the stream, adds a GZIP layer for gzip encoding and wraps it
         * with this call. If opening fails, the error becomes an HttpResponseException with the
         * response code and a reason naming the exception, or a plain IOException when no response
         * is known.
         */
        private TypedInput createResponseBody(final ResponseBody body, final boolean isGzip) throws IOException {
            if (body.contentLength() == 0) {
                return null;
            }
            return new TypedInput() {
                @Override
                public String mimeType() {
                    MediaType contentType = body.contentType();
                    return contentType == null ? null : contentType.toString();
                }

                @Override
                public long length() throws IOException {
                    return body.contentLength();
                }

                @Override
                public InputStream in() throws IOException {
                    try {
                        InputStream inputStream = body.byteStream();
                        if (isGzip) {
                            inputStream = new GZIPInputStream(inputStream);
                            if (Logger.debug()) {
                                Logger.v(TAG, "get gzip response for file download");
                            }
                        }
                        //for file download the stream is wrapped in InputStreamWrap together with this call
                        return new InputStreamWrap(inputStream, Ok3SsCall.this);
                    } catch (Throwable e) {
                        if (Ok3SsCall.this.okResponse != null) {
                            String status = Ok3SsCall.this.okResponse.message();
                            if (status == null) {
                                status = "";
                            }
                            int code = Ok3SsCall.this.okResponse.code();
                            status = "reason = " + status + "  exception = " + e.getMessage();
                            throw new HttpResponseException(code, status);
                        } else {
                            throw new IOException(e);
                        }
                    }
                }
            };
        }

        /**
         * Converts headers one by one by index, so duplicate names and their order are kept.
         */
        private static List<com.bytedance.retrofit2.client.Header> createHeaders(Headers headers) {
            int len = headers.size();
            List<com.bytedance.retrofit2.client.Header> respHeaders = new ArrayList<>(len);
            for (int i = 0; i < len; i++) {
                respHeaders.add(new com.bytedance.retrofit2.client.Header(headers.name(i), headers.value(i)));
            }

            return respHeaders;
        }

        @Override
        public Object getRequestInfo() {
            return reqInfo;
        }
    }
}

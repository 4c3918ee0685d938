/*
 * Runs web-page data requests with prefetching. prefetch parses a URL-decoded JSON list of
 * GET/POST requests and starts them early. When no caller is waiting, each result goes into an LRU
 * cache under a normalized request key. fetch(Request) then uses a fresh cached response, attaches
 * to a prefetch still running for the same key, or makes its own network call. The preload map and
 * the response cache are the state the two paths share, and a handler thread fails attached
 * requests whose timeout runs out. The two public bridge fetch overloads only forward to a
 * separate implementation.
 */
package com.bytedance.bytewebview.network;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.LruCache;
import android.webkit.URLUtil;

import com.bytedance.bytewebview.logger.BwLogger;
import com.bytedance.bytewebview.monitor.BwMonitor;
import com.bytedance.frameworks.baselib.network.http.cronet.impl.CronetIOException;
import com.bytedance.frameworks.baselib.network.http.exception.HttpResponseException;
import com.bytedance.frameworks.baselib.network.http.exception.NetworkNotAvailabeException;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.sdk.bridge.model.IBridgeContext;
import com.bytedance.ttnet.http.RequestContext;
import com.bytedance.ttnet.utils.RetrofitUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestEngine implements FetchJsBridgeApi {
    private static final String TAG = "RequestEngine";
    /**
     * Milliseconds, compared against System.currentTimeMillis differences: an entry cached 10000
     * ms ago is still served, one cached 10001 ms ago is dropped.
     */
    private static final int CACHE_VALID_TIME = 10000;
    /**
     * Posts to the dedicated "timeout_check" thread started in the constructor; only checkTimeout
     * uses it.
     */
    private final Handler mTimeoutCheckHandler;
    final FetchJsBridgeApi mFetchJSBridgeApi;

    private RequestEngine() {
        // The thread must be started before getLooper, which returns null for a thread that is not
        // running.
        HandlerThread handlerThread = new HandlerThread("timeout_check");
        handlerThread.start();
        Looper looper = handlerThread.getLooper();
        mTimeoutCheckHandler = new Handler(looper);
        mFetchJSBridgeApi = new FetchJsbridgeApiImplement();
    }

    /**
     * The instance is created when Holder is first initialized, which happens on the first call
     * here.
     */
    public static RequestEngine getInstance() {
        return Holder.instance;
    }

    /**
     * Passes all arguments unchanged to mFetchJSBridgeApi; neither the prefetch map nor the
     * response cache is involved.
     */
    @Override
    public void fetch(IBridgeContext context, String method, String url, String headers, String data, String callback, boolean addCommonParams, long timeOut, long cacheTimeOut, boolean needCommonParams) {
        mFetchJSBridgeApi.fetch(context, method, url, headers, data, callback, addCommonParams, timeOut, cacheTimeOut, needCommonParams);
    }

    @Override
    public void fetch(String url, String method, String headers,String data ,String callback, boolean transParamToPost, long timeOut, boolean needCommonParams,final CallBack callBack) {
        mFetchJSBridgeApi.fetch(url, method, headers, data, callback, transParamToPost, timeOut, needCommonParams, callBack);
    }

    /**
     * Maps a request key to its in-flight prefetch (preLoad) and at most one later request waiting
     * for it (mRequest). enqueuePreRequest adds entries; the prefetch callbacks or the timeout
     * check remove them.
     */
    private final Map<String, PreloadItem> mPreloadItemMap = new ConcurrentHashMap<>();
    static class PreloadItem {
        Request preLoad;
        Request mRequest;
    }

    static class Holder {
        static RequestEngine instance = new RequestEngine();
    }

    public static class Request {
        private final String baseUrl;
        private final String path;
        private final String mMethod;
        private final Map<String, String> params;
        private final List<Header> mHeaders;
        private final boolean addCommonParams;
        private final Callback mCallback;
        private final PerfTracker mPerfTracker;
        private final String mKey;
        private final long mRandom;
        private final long timeOut;
        /**
         * When random is true, the current time goes into the key, so the request never matches a
         * prefetch, which always passes false and gets 0. The key is computed last because it
         * reads every other field. mHeaderComparator is a field initializer, so it is already set
         * when key() runs here.
         */
        public Request(String baseUrl, String path, String method, boolean addCommonParams, List<Header> headers, Map<String, String> params, long timeout, boolean random, Callback callback) {
            this.baseUrl = baseUrl;
            this.path = path;
            this.mMethod = method;
            this.mRandom = random ? System.currentTimeMillis() : 0;
            this.addCommonParams = addCommonParams;
            this.mHeaders = headers;
            this.params = params;
            this.mCallback = callback;
            this.timeOut = timeout;
            mPerfTracker = new PerfTracker();
            mPerfTracker.markInitial();
            mKey = key();
        }

        /**
         * Set when the response came from the cache or from a prefetch handed over directly;
         * onSuccess reports it as the monitor's cache flag.
         */
        private boolean prefetch = false;

        public void setPrefetch(boolean prefetch) {
            this.prefetch = prefetch;
        }

        public boolean isPrefetch() {
            return prefetch;
        }

        public String getKey() {
            return mKey;
        }

        /**
         * The callback runs before the end time is marked, so the monitored total also includes
         * the callback's own work.
         */
        void onSuccess(Response response) {
            mCallback.onSuccess(this, response);
            mPerfTracker.markEnd();
            monitor(ERROR_SUCCESS, isPrefetch(), cacheCost(), netConst(), totalConst(),
                    baseUrl, path);
            BwLogger.i(TAG, "onSuccess request key:" + key() + ",costInfo:" + mPerfTracker.dump());
        }

        /**
         * The error code is the HTTP status from HttpResponseException or CronetIOException, -106
         * when no network is available, and 1001 otherwise. The cache flag is always reported as
         * 0.
         */
        void onFail(Response response) {
            mCallback.onFail(this, response);
            mPerfTracker.markEnd();
            BwLogger.i(TAG, "onSuccess request key:" + key() + ",costInfo:" + mPerfTracker.dump());
            Throwable throwable = response.mThrowable;
            int errCode;
            if (throwable instanceof HttpResponseException) {
                errCode = ((HttpResponseException) throwable).getStatusCode();
            } else if (throwable instanceof CronetIOException) {
                errCode = ((CronetIOException) throwable).getStatusCode();
            } else if (throwable instanceof NetworkNotAvailabeException) {
                errCode = ERROR_HTTP_EXCEPTION_NO_NETWORK;
            } else {
                errCode = ERROR_FAIL_DEFAULT;
            }
            monitor(errCode, false, cacheCost(), netConst(), totalConst(),
                    baseUrl, path);
        }

        /**
         * Gives 0 when neither mark was set, as for prefetch requests, which never read the cache.
         */
        private long cacheCost() {
            return mPerfTracker.endGetCacheTime - mPerfTracker.startGetCacheTime;
        }

        private long netConst() {
            return mPerfTracker.endGetFromNet - mPerfTracker.startGetFromNet;
        }

        private long totalConst() {
            return mPerfTracker.endTime - mPerfTracker.initialTime;
        }

        /**
         * Orders headers by name ignoring case, so "Accept" and "accept" sort together and the key
         * does not depend on the caller's header order.
         */
        Comparator<Header> mHeaderComparator = new Comparator<Header>() {
            @Override
            public int compare(Header o1, Header o2) {
                return o1.getName().compareToIgnoreCase(o2.getName());
            }
        };

        private String key() {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("{");
            stringBuilder.append("baseUrl:");
            stringBuilder.append(baseUrl);
            if (!TextUtils.isEmpty(path)) {
                stringBuilder.append(",path:");
                stringBuilder.append(path);
            }
            stringBuilder.append(",method:");
            stringBuilder.append(mMethod.toLowerCase());
            stringBuilder.append(",needAddCommonParams:");
            stringBuilder.append(addCommonParams);
            stringBuilder.append(",mRandom:");
            stringBuilder.append(mRandom);
            if (mHeaders != null && mHeaders.size() > 0) {
                // Sorts the caller's header list in place, so the list sent over the network is in
                // this order too.
                Collections.sort(mHeaders, mHeaderComparator);
                boolean combined = false;
                stringBuilder.append(",header:{");
                for (Header header : mHeaders) {
                    stringBuilder.append(header.getName());
                    stringBuilder.append(":");
                    stringBuilder.append(header.getValue());
                    stringBuilder.append(",");
                    combined = true;
                }
                if (combined) {
                    // Removes the comma after the last header.
                    stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                }
                stringBuilder.append("}");
            }
            if (params != null && params.size() > 0) {
                // A TreeMap gives the params a stable key order, whatever map type the caller
                // passed in.
                TreeMap<String, String> treeMap = new TreeMap<>();
                treeMap.putAll(params);
                boolean combined = false;
                stringBuilder.append(",params:{");
                Iterator<Map.Entry<String, String>> iterator = treeMap.entrySet().iterator();
                Map.Entry<String, String> entry;
                while (iterator.hasNext()) {
                    entry = iterator.next();
                    stringBuilder.append(entry.getKey());
                    stringBuilder.append(":");
                    stringBuilder.append(entry.getValue());
                    stringBuilder.append(",");
                    combined = true;
                }
                if (combined) {
                    stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                }
                stringBuilder.append("}");
            }
            stringBuilder.append("}");
            return stringBuilder.toString();
        }
    }

    /**
     * The limit is 1024*1024 units as counted by sizeOf, which is roughly characters. Least
     * recently used entries are evicted past that limit.
     */
    LruCache<String, Response> mResponseLruCache = new LruCache<String, Response>(1024 * 1024) {
        @Override
        protected int sizeOf(String key, Response value) {
            int size = 0;

            if (key != null) {
                // For a 100-character key and a 5000-character body, this entry is measured as 100
                // + 1 + 12 + 5000 = 5113.
                size = key.length();
            }
            if (value != null) {
                size = size + 1;
                size += 8 + 4;
                if (value.body != null) {
                    size += value.body.length();
                }
            }
            // Only a zero size falls through to LruCache's default count of 1 per entry.
            if (size > 0) {
                return size;
            }
            return super.sizeOf(key, value);
        }
    };

    /**
     * A later response for the same key replaces the earlier cached one.
     */
    private void cacheResponse(Request request, Response response) {
        mResponseLruCache.put(request.getKey(), response);
    }

    public interface Callback {
        void onSuccess(Request request, Response response);

        void onFail(Request request, Response response);
    }

    /**
     * Takes a URL-encoded JSON array. Elements that are objects may carry url, method, header,
     * data and needCommonParams. Plain strings are fetched as GET without headers or params. Bad
     * encoding or JSON is thrown to the caller.
     */
    public void prefetch(String dataUrls) throws UnsupportedEncodingException, JSONException {
        BwLogger.i(TAG, "prefetch dataUrls :" + dataUrls);
        if (dataUrls != null) {
            dataUrls = dataUrls.trim();
            dataUrls = URLDecoder.decode(dataUrls, "UTF-8");
        }

        // A null input or one empty after trimming prefetches nothing.
        if (dataUrls == null || TextUtils.isEmpty(dataUrls)) {
            return;
        }

        JSONArray jsonArray = new JSONArray(dataUrls);
        int length = jsonArray.length();
        for (int i = 0; i < length; i++) {
            Object obj = jsonArray.get(i);
            if (obj instanceof JSONObject) {
                JSONObject jsonObject = (JSONObject) obj;
                String url = jsonObject.optString("url");
                // The method defaults to get. Elements that are neither objects nor strings are
                // skipped.
                String method = jsonObject.optString("method", "get");
                JSONObject headerJson = jsonObject.optJSONObject("header");
                JSONObject dataJson = jsonObject.optJSONObject("data");
                HashMap<String, String> headers = new HashMap<>();
                HashMap<String, String> params = new HashMap<>();
                parseJson(headerJson, headers);
                parseJson(dataJson, params);
                preFetch(url, method, headers, params, jsonObject.optBoolean("needCommonParams"));
            } else if (obj instanceof String) {
                preFetch((String) obj, "get", null, null, false);
            }
        }
    }

    /**
     * Non-network URLs and methods other than get or post are dropped without logging.
     */
    private void preFetch(String url, String method, Map<String, String> headers, Map<String, String> params, boolean needCommonParams){
        if (!URLUtil.isNetworkUrl(url)) {
            return;
        }
        if ("get".equalsIgnoreCase(method) || "post".equalsIgnoreCase(method)) {
            prefetch(url, method, headers,params,needCommonParams);
        }
    }

    /**
     * Every value is stored in its optString form, so nested objects or numbers become their
     * string text. A null object leaves the map unchanged.
     */
    private void parseJson(JSONObject jsonObject, Map<String, String> map) {
        if (jsonObject == null) {
            return;
        }
        Iterator<String> iterator = jsonObject.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            map.put(key, jsonObject.optString(key));
        }
    }

    public void prefetch(String url, String method, Map<String, String> headers, Map<String, String> params, boolean needCommonParams) {
        if (!URLUtil.isNetworkUrl(url)) {
            return;
        }
        if (!isGetMethod(method) && !isPostMethod(method)) {
            BwLogger.e(TAG, "prefetch unkown method:" + method);
            return;
        }

        // Header map entries become Header objects, so the key's header section follows the map's
        // entries after sorting.
        List<Header> headerList = new ArrayList<>();
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                headerList.add(new Header(entry.getKey(), entry.getValue()));
            }
        }
        prefetch(url, method, needCommonParams, headerList, params);

    }

    /**
     * The prefetch request has no timeout (-1L) and a fixed random part of 0, so its key equals
     * that of a later fetch with the same URL, method, flags, headers and params. It only goes to
     * the network when no fresh cached response and no in-flight prefetch exist for that key.
     */
    private void prefetch(String url, String method, boolean needCommonParams, List<Header> headers, Map<String, String> params){
        FetchJsbridgeApiImplement.ParserUrl p = new FetchJsbridgeApiImplement.ParserUrl(url).invoke();
        final String baseUrl = p.getBaseUrl();
        final String path = p.getPath();
        final Request request = new Request(baseUrl, path,
                method,
                needCommonParams, headers,
                params, -1L,
                false, new Callback() {
            @Override
            public void onSuccess(Request request, Response response) {
                // a real request already waits for this preload: hand the response over directly
                PreloadItem remove = mPreloadItemMap.remove(request.getKey());
                if (remove != null && remove.mRequest != null) {
                    remove.mRequest.setPrefetch(true);
                    remove.mRequest.onSuccess(response);
                    BwLogger.i(TAG, "pre request success , request is waiting, callback directly" + request.baseUrl);
                } else {
                    // Stamped with wall-clock time so pollCacheResponse and hasValidCachedResponse
                    // can enforce CACHE_VALID_TIME; getFromCach marks the response as coming from
                    // the prefetch cache.
                    response.cacheTime = System.currentTimeMillis();
                    response.getFromCach = true;
                    cacheResponse(request, response);
                    BwLogger.i(TAG, "cache success:" + request.baseUrl);
                }
            }

            @Override
            public void onFail(Request request, Response response) {
                // A failed prefetch caches nothing, so a later fetch for the key goes to the
                // network. Removing the entry also lets a new prefetch start.
                PreloadItem remove = mPreloadItemMap.remove(request.getKey());
                if (remove != null && remove.mRequest != null) {
                    remove.mRequest.onFail(response);
                    BwLogger.i(TAG, "pre request success , request is waiting, callback directly" + request.baseUrl);
                }
                BwLogger.i(TAG, "pre error:" + request.baseUrl);
            }
        });

        BwLogger.i(TAG, "prefetch request url is" + url + ",request key" + request.getKey());

        // A fresh cached response for the same key makes this prefetch redundant.
        if (hasValidCachedResponse(request)) {
            BwLogger.d(TAG, "prefetch hasValidCachedResponse  return:" + request.getKey());
            return;
        }

        // Only the first prefetch for a key starts a network call. Duplicates return while it is
        // still in the map.
        if (enqueuePreRequest(request)) {
            realRequest(request);
        } else {
            BwLogger.d(TAG, "prefetch is processing return:" + request.getKey());
        }
    }

    public void prefetch(String url, String method, boolean needCommonParams) {
        // Null headers and params leave the header and param sections out of the key.
        prefetch(url, method, needCommonParams, null, null);
    }

    private static final int ERROR_SUCCESS = 0;
    private static final int ERROR_HTTP_EXCEPTION_NO_NETWORK = -106;
    private static final int ERROR_FAIL_DEFAULT = 1001;

    /**
     * Sends one "bw_event_fetch_jsb" event: errorCode and cache flag as the category, the three
     * durations as the metric, and baseUrl and path as the log. A JSONException only prints the
     * stack trace.
     */
    private static void monitor(int errorCode, boolean cache, long cacheTime, long netTime, long total, String baseUrl, String path) {
        JSONObject category = new JSONObject();
        JSONObject metric = new JSONObject();
        JSONObject log = new JSONObject();
        try {
            category.put("errorCode", errorCode);
            category.put("cache", cache ? 1 : 0);
            metric.put("cacheTime", cacheTime);
            metric.put("netTime", netTime);
            metric.put("total", total);
            log.put("baseUrl", baseUrl);
            log.put("path", path);

            BwMonitor.monitorEvent("bw_event_fetch_jsb", category, metric,
                    log);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The call is enqueued, so the result arrives later through callback rather than being
     * returned here.
     */
    private void innerGet(Request request, IBridgeDataNetApi service, com.bytedance.retrofit2.Callback<String> callback, RequestContext requestContext) {
        service.fetchGet(request.path,
                request.addCommonParams,
                request.mHeaders,
                request.params, requestContext).enqueue(callback);
    }

    private void innerPost(Request request, IBridgeDataNetApi service, com.bytedance.retrofit2.Callback<String> callback, RequestContext requestContext) {
        service.fetchPost(request.path,
                request.addCommonParams,
                request.mHeaders,
                request.params, requestContext).enqueue(callback);
    }

    private void realRequest(final Request request) {
        request.mPerfTracker.markStartGetFromNet();
        // A service is created for each request's baseUrl, and the path is passed separately to
        // the GET or POST call.
        IBridgeDataNetApi service = RetrofitUtils.createSsService(request.baseUrl, IBridgeDataNetApi.class);
        long timeOut = request.timeOut;
        RequestContext requestContext = null;
        // A timeout of 0 or less, as prefetches use, leaves the context null so the library
        // defaults apply. Otherwise connect, read and write all get the same value.
        if (request.timeOut > 0) {
            requestContext = new RequestContext();
            requestContext.timeout_connect = timeOut;
            requestContext.timeout_read = timeOut;
            requestContext.timeout_write = timeOut;
        }
        com.bytedance.retrofit2.Callback<String> callback = new com.bytedance.retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, SsResponse<String> response) {
                // Every response delivered to onResponse is passed to onSuccess with its status
                // code and body.
                request.mPerfTracker.markEndFromNet();
                Response res = new Response();
                res.body = response.body();
                res.httpStatusCode = response.code();
                request.onSuccess(res);
            }

            @Override
            public void onFailure(Call<String> call, Throwable mThrowable) {
                BwLogger.e(TAG, "realRequest key:" + request.key(), mThrowable);
                request.mPerfTracker.markEndFromNet();
                Response res = new Response();
                res.mThrowable = mThrowable;
                request.onFail(res);
            }
        };
        if (isGetMethod(request.mMethod)) {
            innerGet(request, service, callback, requestContext);
        } else if (isPostMethod(request.mMethod)) {
            innerPost(request, service, callback, requestContext);
        } else {
            // Any other method is only logged; no callback runs for it.
            BwLogger.e(TAG, "not support method:" + request.mMethod);
        }
    }

    private boolean isGetMethod(String method) {
        return "get".equalsIgnoreCase(method);
    }

    private boolean isPostMethod(String method) {
        return "post".equalsIgnoreCase(method);
    }

    /**
     * Returns true only when a prefetch is in flight for the key and no other request is attached
     * yet. A second request with the same key gets false and makes its own network call.
     */
    private boolean enqueueRequest(Request request) {
        String key = request.getKey();
        PreloadItem preloadItem = mPreloadItemMap.get(key);
        if (preloadItem == null) {
            return false;
        }
        if (preloadItem.preLoad == null) {
            return false;
        }
        if (preloadItem.mRequest != null) {
            return false;
        }
        preloadItem.mRequest = request;
        return true;
    }

    /**
     * Returns false when any entry exists for the key; otherwise it registers this request as the
     * key's prefetch.
     */
    private boolean enqueuePreRequest(Request request) {
        String key = request.getKey();
        PreloadItem preloadItem = mPreloadItemMap.get(key);
        if (preloadItem != null) {
            return false;
        } else {
            preloadItem = new PreloadItem();
            preloadItem.preLoad = request;
            mPreloadItemMap.put(key, preloadItem);
        }
        return true;
    }

    /**
     * Always removes the entry, so each cached response is served at most once. A response cached
     * at 1000 and polled at 12001 is 11001 ms old, so the call returns null and the entry is
     * already gone.
     */
    private Response pollCacheResponse(Request request) {
        Response remove = mResponseLruCache.remove(request.getKey());
        if (remove != null) {
            long duration = System.currentTimeMillis() - remove.cacheTime;
            if (duration > CACHE_VALID_TIME) {
                return null;
            }
        }
        return remove;
    }

    /**
     * Unlike pollCacheResponse, a fresh entry stays in the cache; only a stale one is evicted.
     */
    private boolean hasValidCachedResponse(Request request) {
        Response remove = mResponseLruCache.get(request.getKey());
        if (remove != null) {
            long duration = System.currentTimeMillis() - remove.cacheTime;
            if (duration > CACHE_VALID_TIME) {
                mResponseLruCache.remove(request.getKey());
                remove = null;
            }
        }
        return remove != null;
    }

    /**
     * Cache read time is tracked around the poll. A cache hit marks the request as prefetched, so
     * monitor reports it as cached.
     */
    void fetch(Request request) {
        request.mPerfTracker.markStartGetCache();
        Response response = pollCacheResponse(request);
        request.mPerfTracker.markEndGetCache();
        if (response != null) {
            BwLogger.i(TAG, "get cache success ,request jey =" + request.getKey());
            request.setPrefetch(true);
            request.onSuccess(response);
        } else if (enqueueRequest(request)) {
            BwLogger.i(TAG, " isRequesting ,request key =" + request.getKey()); // already is processing
            checkTimeout(request);
        } else {
            BwLogger.i(TAG, "real request key =" + request.getKey());
            realRequest(request);
        }
    }

    private void checkTimeout(final Request request) {
        // The check runs on the timeout_check thread after timeOut milliseconds. If the request
        // still waits on the key's preload entry, it removes the entry and fails the request with
        // status 408.
        if (request.timeOut > 0) {
            mTimeoutCheckHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Removing the entry here and the prefetch callback's unconditional remove
                    // settle which side delivers. If the timeout wins, the prefetch finds no entry
                    // and caches its response instead.
                    Request r = removeIfWaiting(request);
                    if (r != null && r.mCallback != null) {
                        BwLogger.e(TAG, "the request url =" + r.baseUrl + "  timeout");
                        request.mPerfTracker.markEndFromNet();
                        Response response = new Response();
                        response.mThrowable = new HttpResponseException(408, "timeOut");
                        r.onFail(response);
                    }
                }
            }, request.timeOut);
        }
    }

    /**
     * Succeeds only if the key still maps to the same item and that item's waiting request is this
     * exact instance. The two-argument remove takes the entry out only if it is still that item.
     */
    private Request removeIfWaiting(Request request) {
        String key = request.getKey();
        PreloadItem item = mPreloadItemMap.get(key);
        if (item != null && item.mRequest == request && mPreloadItemMap.remove(key, item)) {
            return request;
        }
        return null;
    }

    /**
     * A network result or a failure. cacheTime and getFromCach are set only when a prefetch result
     * is put into the cache.
     */
    class Response {
        String body;
        int httpStatusCode;
        Throwable mThrowable;
        long cacheTime;
        boolean getFromCach;
    }

    /**
     * Timestamps come from SystemClock.uptimeMillis. Marks never set stay 0, so the matching
     * difference is computed from 0.
     */
    private static class PerfTracker {
        public long endGetFromNet;
        public long endGetCacheTime;
        public long startGetCacheTime;
        public long startGetFromNet;
        public long initialTime;
        public long endTime;

        void markInitial() {
            initialTime = SystemClock.uptimeMillis();
        }

        void markStartGetCache() {
            startGetCacheTime = SystemClock.uptimeMillis();
        }

        void markEndGetCache() {
            endGetCacheTime = SystemClock.uptimeMillis();
        }

        void markStartGetFromNet() {
            startGetFromNet = SystemClock.uptimeMillis();
        }

        void markEndFromNet() {
            endGetFromNet = SystemClock.uptimeMillis();
        }

        void markEnd() {
            endTime = SystemClock.uptimeMillis();
        }

        String dump() {
            return "cache cost=" + (endGetCacheTime - startGetCacheTime) + ",net cost=" + (endGetFromNet - startGetFromNet) + ",total=" + (endTime - initialTime);
        }
    }
}

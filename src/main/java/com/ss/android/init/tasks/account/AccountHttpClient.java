/*
 * Static helpers that send a GET, form POST or multipart POST for a full URL string through
 * INetworkApi and return the executed response. Every request takes the same path: o.a fills a
 * query map and returns a pair whose first half picks the INetworkApi instance and whose second
 * half is the request path. Caller headers are then copied into the client header type, and the
 * call runs synchronously with execute(). A null is returned instead of a response when l.a
 * accepts the URL, when o.a returns no pair, or when no API instance is obtained. The POST
 * variants also pass their body map through com.bytedance.frameworks.baselib.network.http.e.a.
 */
package com.ss.android.init.tasks.account;

import android.util.Pair;

import com.bytedance.common.utility.l;
import com.bytedance.frameworks.baselib.network.http.util.o;
import com.bytedance.retrofit2.ab;
import com.bytedance.retrofit2.b_2;
import com.bytedance.retrofit2.mime.i;
import com.bytedance.ttnet.INetworkApi;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class AccountHttpClient {

    /**
     * Convenience overload: sets addCommonParams to true and passes no cache header sink and no
     * request context.
     */
    public static ab get(int timeout, String apiUrl, List<com.ss.android.b.a.b> extraHeaders) throws Exception {
        return get(timeout, apiUrl, true, true, extraHeaders, null, true, null);
    }

    public static ab get(int timeout, String apiUrl, boolean unusedFlag, boolean addCommonParams,
            List<com.ss.android.b.a.b> extraHeaders, com.ss.android.b.a.a.d cacheHeaders, boolean unusedFlag2,
            com.bytedance.ttnet.b.e requestContext) throws Exception {
        // The l.a check comes before any parsing, so a URL it accepts returns null without
        // building a request.
        boolean isEmpty = l.a(apiUrl);
        ab<String> response = null;
        if (isEmpty) {
            return null;
        }
        LinkedHashMap<String, String> queryMap = new LinkedHashMap<>();
        // o.a writes into queryMap, and the same map is sent with the call; a null pair ends the
        // method with null and no request.
        Pair pair = o.a(apiUrl, queryMap);
        if (pair == null) {
            return null;
        }
        String baseUrl = (String) pair.first;
        String path = (String) pair.second;
        INetworkApi api = com.bytedance.ttnet.e.d.a(baseUrl, INetworkApi.class);
        List<com.bytedance.retrofit2.client.a_2> headers = new LinkedList<>();
        // Null entries in extraHeaders are skipped, and each remaining entry becomes a client
        // header built from its b() and c() values.
        if (extraHeaders != null && !extraHeaders.isEmpty()) {
            for (com.ss.android.b.a.b header : extraHeaders) {
                if (header != null) {
                    headers.add(new com.bytedance.retrofit2.client.a_2(header.b(), header.c()));
                }
            }
        }
        // With no API instance, response is still null and is returned as such.
        if (api != null) {
            response = api.doGet(addCommonParams, timeout, path, queryMap, headers, requestContext).execute();
            // cacheHeaders is an output sink, and response headers are scanned only when it is
            // given. The names are compared case-insensitively, so for a response with "etag",
            // "Content-Type" and "cache-control", two entries reach cacheHeaders.a.
            if (cacheHeaders != null) {
                List<com.bytedance.retrofit2.client.a_2> responseHeaders = response.c();
                if (responseHeaders != null && !responseHeaders.isEmpty()) {
                    for (com.bytedance.retrofit2.client.a_2 responseHeader : responseHeaders) {
                        String name = responseHeader.a();
                        // only cache validation headers are handed back
                        if (!"ETag".equalsIgnoreCase(name) && !"Last-Modified".equalsIgnoreCase(name)
                                && !"Cache-Control".equalsIgnoreCase(name)) {
                            continue;
                        }
                        cacheHeaders.a(new com.ss.android.b.a.a.a_2(responseHeader.a(), responseHeader.b()));
                    }
                }
            }
        }
        return response;
    }

    /**
     * Deprecated overload that passes null for both callbacks and request context.
     */
    @Deprecated
    public static ab post(int timeout, String apiUrl, List<com.ss.android.b.a.a.c> nameValuePairs, List<com.ss.android.b.a.b> extraHeaders) throws Exception {
        return post(timeout, apiUrl, nameValuePairs, null, null, extraHeaders);
    }

    @Deprecated
    public static ab post(int timeout, String apiUrl, List<com.ss.android.b.a.a.c> nameValuePairs,
            com.bytedance.ttnet.b.d[] callbacks, com.bytedance.ttnet.b.e requestContext,
            List<com.ss.android.b.a.b> extraHeaders) throws Exception {
        boolean isEmpty = l.a(apiUrl);
        ab response = null;
        if (isEmpty) {
            return null;
        }
        LinkedHashMap<String, String> queryMap = new LinkedHashMap<>();
        Pair pair = o.a(apiUrl, queryMap);
        if (pair == null) {
            return null;
        }
        String baseUrl = (String) pair.first;
        String path = (String) pair.second;
        INetworkApi api = com.bytedance.ttnet.e.d.a(baseUrl, INetworkApi.class);
        List<com.bytedance.retrofit2.client.a_2> headers = new LinkedList<>();
        if (extraHeaders != null && extraHeaders.size() != 0) {
            for (com.ss.android.b.a.b header : extraHeaders) {
                if (header != null) {
                    headers.add(new com.bytedance.retrofit2.client.a_2(header.b(), header.c()));
                }
            }
        }
        // Fields keep the caller's order, and a repeated name keeps the last value:
        // [("a","1"),("a","2")] sends a=2.
        Map<String, String> fields = new LinkedHashMap<>();
        if (nameValuePairs != null && !nameValuePairs.isEmpty()) {
            for (com.ss.android.b.a.a.c nameValuePair : nameValuePairs) {
                fields.put(nameValuePair.a(), nameValuePair.b());
            }
        }
        // Runs after the caller's pairs are copied and on the same map that becomes the form body,
        // even when that map is empty.
        com.bytedance.frameworks.baselib.network.http.e.a(fields, true);
        if (api != null) {
            b_2 call = api.doPost(timeout, path, queryMap, fields, headers, requestContext);
            // Only slot 0 of a non-empty callbacks array is overwritten, before the call executes;
            // any further slots are left as they were.
            if (callbacks != null && callbacks.length > 0) {
                callbacks[0] = new com.bytedance.ttnet.b.d() {};
            }
            // execute blocks until the response arrives, and its body is then cast to String.
            response = call.execute();
            String body = (String) response.e();
        }
        return response;
    }

    @Deprecated
    public static ab<String> postFile(int timeout, String apiUrl, String fileKey, String filePath, Map<String, String> params,
            com.bytedance.ttnet.b.d[] callbacks, List<com.ss.android.b.a.b> extraHeaders) throws Exception {
        if (l.a(apiUrl)) {
            return null;
        }
        // Each param becomes a text part, and the file part is put last under fileKey, so a param
        // sharing that key is replaced by the file.
        Map parts = new LinkedHashMap<>();
        if (!(params == null || params.isEmpty())) {
            for (Map.Entry entry : params.entrySet()) {
                parts.put(entry.getKey(), new i((String) entry.getValue()));
            }
        }
        parts.put(fileKey, new com.bytedance.retrofit2.mime.g(null, new File(filePath)));
        // The header list becomes the varargs array; a null list is passed on as null.
        return postMultiPart(timeout, apiUrl, parts, callbacks,
                extraHeaders != null ? extraHeaders.toArray(new com.ss.android.b.a.b[0]) : null);
    }

    @Deprecated
    public static ab<String> postMultiPart(int timeout, String apiUrl, Map<String, com.bytedance.retrofit2.mime.h> parts,
            com.bytedance.ttnet.b.d[] callbacks, com.ss.android.b.a.b... extraHeaders) throws Exception {
        if (l.a(apiUrl)) {
            return null;
        }
        LinkedHashMap<String, String> queryMap = new LinkedHashMap<>();
        Pair pair = o.a(apiUrl, queryMap);
        if (pair == null) {
            return null;
        }
        String baseUrl = (String) pair.first;
        String path = (String) pair.second;
        INetworkApi api = com.bytedance.ttnet.e.d.a(baseUrl, INetworkApi.class);
        List<com.bytedance.retrofit2.client.a_2> headers = new LinkedList<>();
        if (extraHeaders != null && extraHeaders.length != 0) {
            for (com.ss.android.b.a.b header : extraHeaders) {
                headers.add(new com.bytedance.retrofit2.client.a_2(header.b(), header.c()));
            }
        }
        // The extra parameters go into the caller's own parts map as text parts, so that map is
        // changed in place and its entries with the same keys are overwritten.
        Map<String, String> commonParams = new LinkedHashMap<>();
        com.bytedance.frameworks.baselib.network.http.e.a(commonParams, true);
        if (!commonParams.isEmpty()) {
            for (Map.Entry entry : commonParams.entrySet()) {
                if (entry == null) {
                    continue;
                }
                ((Map) parts).put(entry.getKey(), new i((String) entry.getValue()));
            }
        }
        if (api != null) {
            // Only slot 0 of callbacks is replaced, as in post, and the call then executes
            // synchronously.
            b_2 call = api.postMultiPart(timeout, path, queryMap, parts, headers);
            if (callbacks != null && callbacks.length > 0) {
                callbacks[0] = new com.bytedance.ttnet.b.d() {};
            }
            return call.execute();
        }
        // Reached only when no API instance was obtained.
        return null;
    }
}

/*
 * Carries out one bridge fetch over the network for the prefetch layer. request gets the API for
 * the config's base URL and builds a request context only when a timeout is set. It then
 * dispatches to a GET or POST helper, which turns the header and params JSON strings into a header
 * list and a string map. Both helpers enqueue the same callback, which wraps either the response
 * or the error in a FetchResult. Success and failure therefore reach the RequestService callback
 * in the same form.
 */
package com.bytedance.bytewebview.jsb;

import android.text.TextUtils;

import com.bytedance.bytewebview.log.Logger2;
import com.bytedance.bytewebview.prefetch.RequestService;
import com.bytedance.retrofit2.ab;
import com.bytedance.retrofit2.b_2;
import com.bytedance.retrofit2.client.a_2;
import com.bytedance.retrofit2.e;
import com.bytedance.ttnet.e.d;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DefaultRequestServiceImpl implements RequestService<RequestConfig, FetchResult> {

    @Override
    public void request(RequestConfig requestConfig, final RequestService.Callback<FetchResult> callback) {
        // The API comes from d.a with the base URL for each call; the helpers then pass getPath as
        // the url argument.
        IBridgeDataNetApi iBridgeDataNetApi = d.a(requestConfig.getBaseUrl(), IBridgeDataNetApi.class);
        long timeout = requestConfig.getTimeout();
        com.bytedance.ttnet.b.e requestContext = null;

        // Only a positive timeout creates a context, copied into three of its fields; zero or
        // negative leaves it null.
        if(requestConfig.getTimeout() > 0){
            requestContext = new com.bytedance.ttnet.b.e();
            requestContext.c = timeout;
            requestContext.d = timeout;
            requestContext.e = timeout;
        }

        final e<String> bridgeCallback = new e<String>() {
            @Override
            public void a(b_2<String> call, ab<String> response) {
                // A response is marked successful unconditionally, with content from e() and
                // status code from b().
                FetchResult fetchResult = new FetchResult.FetchResultBuilder()
                        .setContent(response.e())
                        .setStatusCode(response.b())
                        .setSuccess(true)
                        .build();
                callback.onResult(fetchResult);
            }

            @Override
            public void a(b_2<String> call, Throwable t) {
                // Failures carry the throwable; FetchResult then forces success to false.
                FetchResult fetchResult = new FetchResult.FetchResultBuilder()
                        .setError(t)
                        .setSuccess(false)
                        .build();
                callback.onResult(fetchResult);
            }
        };

        // Method matching ignores case, so GET and Get both go here; a null method or one such as
        // put falls to the last branch.
        if(isGetMethod(requestConfig.getMethod())){
            requestGet(requestConfig,iBridgeDataNetApi,bridgeCallback,requestContext);
        }else if(isPostMethod(requestConfig.getMethod())){
            requestPost(requestConfig,iBridgeDataNetApi,bridgeCallback,requestContext);
        }else{
            Logger2.warn("DefaultRequestServiceImpl","not support method:"+requestConfig.getMethod());
            // The unsupported case reports through the same failure path with a null call, so the
            // caller still gets a FetchResult.
            bridgeCallback.a(null, new IllegalArgumentException("not support method:"+requestConfig.getMethod()));
        }
    }

    /**
     * GET sends the params string as the map; data is ignored.
     */
    private void requestGet(RequestConfig requestConfig, IBridgeDataNetApi iBridgeDataNetApi, e<String> bridgeCallback,com.bytedance.ttnet.b.e requestContext) {
        b_2<String> call = iBridgeDataNetApi.fetchGet(requestConfig.getPath(), requestConfig.getNeedAddCommonParams(),
                parseHeaders(requestConfig.getHeader()),
                parseParams(requestConfig.getParams(), requestConfig.getData(), true),requestContext);
        call.enqueue(bridgeCallback);
    }

    /**
     * POST sends the data string as the map; params is ignored.
     */
    private void requestPost(RequestConfig requestConfig, IBridgeDataNetApi iBridgeDataNetApi, e<String> bridgeCallback,com.bytedance.ttnet.b.e requestContext) {
        b_2<String> call = iBridgeDataNetApi.fetchPost(requestConfig.getPath(), requestConfig.getNeedAddCommonParams(),
                parseHeaders(requestConfig.getHeader()),
                parseParams(requestConfig.getParams(), requestConfig.getData(), false),
                requestContext);
        call.enqueue(bridgeCallback);
    }

    private boolean isGetMethod(String method) {
        return "get".equalsIgnoreCase(method);
    }

    private boolean isPostMethod(String method) {
        return "post".equalsIgnoreCase(method);
    }

    /**
     * Reads a flat JSON object into a map, using params for GET and data otherwise. A null or
     * malformed string makes the constructor throw, which is swallowed, so the result is an empty
     * map.
     */
    private Map<String, String> parseParams(String params, String data, boolean isGetMethod) {
        Map<String, String> map = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(isGetMethod ? params : data);
            Iterator iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                // optString turns non-string values into text, e.g. {"n":1} maps n to "1".
                String value = jsonObject.optString(key);
                map.put(key, value);
            }
        } catch (Exception e) {

        }
        return map;
    }

    /**
     * Builds one header entry per top-level key. Empty input returns an empty list; malformed JSON
     * prints its stack trace and also returns an empty list.
     */
    private List<a_2> parseHeaders(String headGson) {
        List<a_2> headerList =new ArrayList<>();
        if (TextUtils.isEmpty(headGson)) {
            return headerList;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(headGson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jsonObject == null) {
            return headerList;
        }
        Iterator iterator = jsonObject.keys();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            String value = jsonObject.optString(key);
            a_2 header = new a_2(key, value);
            headerList.add(header);
        }
        return headerList;
    }
}

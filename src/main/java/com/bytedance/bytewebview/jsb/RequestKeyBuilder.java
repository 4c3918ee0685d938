/*
 * Builds a text key from a request's base URL, path, method, common-params flag, an optional time
 * stamp, headers and params. Headers and params are sorted before they are written. The same
 * request therefore gives the same key whatever order its JSON keys arrive in, unless the random
 * stamp is added.
 */
package com.bytedance.bytewebview.jsb;

import android.text.TextUtils;

import com.bytedance.retrofit2.client.a_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

class RequestKeyBuilder {
    /**
     * Orders headers by a() ignoring case, so the header order in the key is stable.
     */
    Comparator<a_2> headerComparator = new Comparator<a_2>() {
        @Override
        public int compare(a_2 header1, a_2 header2) {
            return header1.a().compareToIgnoreCase(header2.a());
        }
    };

    public String buildRequestKey(RequestConfig requestConfig) {
        // 相关参数： 请求方法 请求URL header 参数(json type) 随机值
        String url = requestConfig.getUrl();
        UrlParser urlParser = new UrlParser(url).parse();
        String finalUrl = urlParser.getBaseUrl();
        String path = urlParser.getPath();

        StringBuilder keySb = new StringBuilder();
        keySb.append("{");
        keySb.append("baseUrl:").append(finalUrl);

        if(!TextUtils.isEmpty(path)){
            keySb.append(",");
            keySb.append("path:").append(path);
        }

        String method = requestConfig.getMethod();
        // A null method is keyed as get and every method is lower-cased, so GET and get give the
        // same key; this value also picks params over data below.
        if(method == null){
            method = "get";
        }
        keySb.append(",");
        keySb.append("method:").append(method.toLowerCase());

        keySb.append(",");
        keySb.append("needAddCommonParams:").append(requestConfig.getNeedAddCommonParams());

        // Adding the current time keeps this key apart from any key built in a different
        // millisecond.
        if(requestConfig.isRandom()){
            keySb.append(",");
            keySb.append("mRandom:").append(System.currentTimeMillis());
        }

        List<a_2> headerList = parseHeaders(requestConfig.getHeader());
        if(headerList != null && headerList.size() > 0){
            // Sorts the parsed list in place, then writes each entry as a():b().
            Collections.sort(headerList,headerComparator);
            keySb.append(",");
            keySb.append("header:").append("{");
            boolean hasHeader = false;
            for(a_2 header : headerList){
                keySb.append(header.a()).append(":").append(header.b()).append(",");
                hasHeader = true;
            }
            if(hasHeader){
                // Drops the trailing comma after the last pair.
                keySb.deleteCharAt(keySb.length() - 1);
            }
            keySb.append("}");
        }

        // Uses params for get and data for any other method, matching the request service.
        Map<String, String> params = parseParams(requestConfig.getParams(), requestConfig.getData(), isGetMethod(method));
        if(params != null && params.size() > 0){
            // TreeMap sorts by key, e.g. {"b":"2","a":"1"} is written as params:{a:1,b:2}.
            Map<String, String> paramsMap = new TreeMap<>();
            paramsMap.putAll(params);
            keySb.append(",");
            keySb.append("params:").append("{");
            boolean hasParams = false;
            for(Map.Entry<String, String> entry : paramsMap.entrySet()){
                keySb.append(entry.getKey()).append(":").append(entry.getValue()).append(",");
                hasParams = true;
            }
            if(hasParams){
                keySb.deleteCharAt(keySb.length() - 1);
            }
            keySb.append("}");
        }

        keySb.append("}");
        return keySb.toString();
    }

    private boolean isGetMethod(String method) {
        return "get".equalsIgnoreCase(method);
    }

    /**
     * Same parsing as in the request service: null or malformed input gives an empty map.
     */
    private Map<String,String> parseParams(String params, String data,boolean isGetMethod) {
        Map<String, String> map = new HashMap<>();
        try{
            JSONObject jsonObject = new JSONObject(isGetMethod? params:data);
            Iterator iterator =  jsonObject.keys();
            while(iterator.hasNext()){
                String key = (String) iterator.next();
                String value = jsonObject.optString(key);
                map.put(key,value);
            }
        }catch (Exception e){

        }
        return  map;
    }

    /**
     * Empty or malformed header JSON yields an empty list, so no header section is written.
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
        Iterator iterator =  jsonObject.keys();
        while(iterator.hasNext()){
            String key = (String) iterator.next();
            String value = jsonObject.optString(key);
            a_2 header = new a_2(key,value);
            headerList.add(header);
        }
        return headerList;
    }
}

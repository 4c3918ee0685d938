/*
 * Read-only record of one captured request and its response; the fields are package-private, so
 * only code in this package fills them in, and the getters only read them.
 */
package com.bytedance.debugtools.model;

import com.bytedance.retrofit2.client.a_2;

import java.util.List;
import java.util.Map;

public class NetworkStatisticsData {
    String url;
    List<a_2> requestHeaders;
    Map<String, String> requestParams;
    /**
     * Stays 0 until assigned, so an unfilled record never shows a real HTTP status.
     */
    int statusCode;
    String requestLine;
    Map<String, String> fieldMap;
    List<a_2> responseHeaders;
    /**
     * The request's start and the response's end, in epoch milliseconds.
     */
    long startTime;
    /**
     * Subtracting startTime from endTime gives the elapsed time, e.g. 1200 and 1500 give 300 ms;
     * both stay 0 until set.
     */
    long endTime;
    String responseBody;

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getUrl() {
        return url;
    }

    public List<a_2> getRequestHeaders() {
        return requestHeaders;
    }

    public Map<String, String> getRequestParams() {
        return requestParams;
    }

    public Map<String, String> getFieldMap() {
        return fieldMap;
    }

    public String getRequestLine() {
        return requestLine;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public List<a_2> getResponseHeaders() {
        return responseHeaders;
    }

    public String getResponseBody() {
        return responseBody;
    }
}

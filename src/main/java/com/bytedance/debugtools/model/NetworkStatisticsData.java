package com.bytedance.debugtools.model;

import com.bytedance.retrofit2.client.a_2;

import java.util.List;
import java.util.Map;

/**
 * Read-only record of one request. The fields are package-private, so only code in this package
 * fills them.
 */
public class NetworkStatisticsData {
    String url;
    List<a_2> requestHeaders;
    Map<String, String> requestParams;
    int statusCode;
    String body;
    Map<String, String> responseParams;
    List<a_2> responseHeaders;
    /**
     * long keeps byte totals valid past the int limit of about 2 GB.
     */
    long downloadBytes;
    long uploadBytes;
    String method;

    public long getDownloadBytes() {
        return downloadBytes;
    }

    public long getUploadBytes() {
        return uploadBytes;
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

    public Map<String, String> getResponseParams() {
        return responseParams;
    }

    public String getBody() {
        return body;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public List<a_2> getResponseHeaders() {
        return responseHeaders;
    }

    public String getMethod() {
        return method;
    }
}

/*
 * Mutable holder of one request's load outcome; FeedMonitor.reportFeedLoadStatus reads it through
 * the request's getLoadStatus() and copies most fields into its report.
 */
package com.bytedance.article.feed.query;

public class FeedLoadStatusBean {
    public int locMode;
    public int errCode;
    public int httpCount;
    public int requestCount;
    public boolean isLocationAuthorize;
    public boolean isUseStrict;
    public String city;
    public String timeHash;
    public String requestUrl;
    public String error;
    public Throwable throwable;
    public String originResponse;
}

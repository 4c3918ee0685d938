// Stand-in for the query-process SDK's request base: where the request goes (a base URL, a
// relative path and the full URL built from them), and whether it is ok until a step marks it
// failed.
package com.bytedance.android.query.process;

public class QueryRequest {
    private boolean ok = true;
    private String baseUrl;
    private String relativePath;
    private String url;

    public boolean isOk() {
        return ok;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getRelativePath() {
        return relativePath;
    }

    public void setRelativePath(String relativePath) {
        this.relativePath = relativePath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

// Stand-in for TTNet's per-request timing record handed to the API hooks.
package com.bytedance.ttnet.http;

public class HttpRequestInfo {
    public long requestStart;
    public long requestEnd;
    public String remoteIp;
}

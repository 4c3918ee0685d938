// Stand-in for the network SDK's record of one request that a response carries as its extra info:
// the total time (ms) and the request log (JSON text).
package com.bytedance.frameworks.baselib.network.http;

public class BaseHttpRequestInfo {
    public long totalTime;
    public String requestLog;
}

// Stand-in for TTNet's per-request record handed to the monitor hooks: timings (ms since epoch),
// byte counts and where the request went. The retrofit stand-in fills what OkHttp tells it.
package com.bytedance.ttnet.request;

import org.json.JSONObject;

public class RequestInfo {
    public String remoteIp;
    public Object reqContext;
    public boolean downloadFile;
    public long appLevelRequestStart;
    public long beforeAllInterceptors;
    public long requestStart;
    public long responseBack;
    public long completeReadResponse;
    public long requestEnd;
    public int recycleCount;
    /** 0 for the Cronet client (with the detailed timings), 1 for OkHttp, which is what runs here. */
    public int httpClientType = 1;
    public long timingDns;
    public long timingConnect;
    public long timingSsl;
    public long timingSend;
    public long timingWaiting;
    public long timingReceive;
    public long timingTotal;
    public boolean isSocketReused;
    public long totalSendBytes;
    public long totalReceivedBytes;
    public String requestLog;
    public JSONObject reqInfo;
}

// Stand-in for TTNet's per-request settings: connect, read and write timeouts (ms); the response's
// headers, whether it went over HTTPS (and how often HTTPS failed), the server's address and what
// its sign check found; which try of a request over several CDN hosts this is.
package com.bytedance.ttnet.http;

public class RequestContext {
    public long timeout_connect;
    public long timeout_read;
    public long timeout_write;
    public org.json.JSONObject headers;
    public boolean using_https;
    public int https_fail_times;
    public int https_to_http;
    public String remoteIp;
    public String ss_sign;
    public String local_sign;
    public boolean body_is_json;
    public long decode_time;
    public int cdn_request_num;
}

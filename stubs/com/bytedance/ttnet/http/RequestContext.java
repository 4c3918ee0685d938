// Stand-in for TTNet's per-request settings: connect, read and write timeouts (ms); the response's
// headers and what its sign check found.
package com.bytedance.ttnet.http;

public class RequestContext {
    public long timeout_connect;
    public long timeout_read;
    public long timeout_write;
    public org.json.JSONObject headers;
    public String ss_sign;
    public String local_sign;
    public boolean body_is_json;
    public long decode_time;
}

// Stand-in for TTNet's per-request settings: connect, read and write timeouts (ms), and which try
// of a request over several CDN hosts this is.
package com.bytedance.ttnet.http;

public class RequestContext {
    public long timeout_connect;
    public long timeout_read;
    public long timeout_write;
    public int cdn_request_num;
}

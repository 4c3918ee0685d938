// Stand-in for TTNet's per-request settings: connect, read and write timeouts (ms).
package com.bytedance.ttnet.http;

public class RequestContext {
    public long timeout_connect;
    public long timeout_read;
    public long timeout_write;
}

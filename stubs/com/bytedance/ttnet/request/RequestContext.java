// Stand-in for TTNet's request context: which try of a request this is (host index and HTTP index).
package com.bytedance.ttnet.request;

public class RequestContext {
    public int index;
    public int httpIndex;
}

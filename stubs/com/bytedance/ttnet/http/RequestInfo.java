// Stand-in for TTNet's request record as the image statistics hand it on; the same record as
// com.bytedance.ttnet.request.RequestInfo.
package com.bytedance.ttnet.http;

public class RequestInfo extends com.bytedance.ttnet.request.RequestInfo {
}

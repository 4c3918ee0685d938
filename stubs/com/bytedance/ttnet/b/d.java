// Stand-in for TTNet's request-info holder under its shrunk name: a caller hands in an array slot
// and gets one for the request it sends (no request details are kept here).
package com.bytedance.ttnet.b;

public interface d {
}

// Stand-in for TTNet's per-request context under its shrunk name (timeouts and the like for one
// request); handed through to the request unchanged.
package com.bytedance.ttnet.b;

public class e {
}

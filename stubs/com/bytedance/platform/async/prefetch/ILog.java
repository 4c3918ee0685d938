// Stand-in for the async-prefetch SDK's log hook: the host receives the SDK's stack traces and
// sampled events.
package com.bytedance.platform.async.prefetch;

import org.json.JSONObject;

public interface ILog {
    void printStack(Throwable throwable);

    void printEvent(String event, JSONObject params, int sample);
}

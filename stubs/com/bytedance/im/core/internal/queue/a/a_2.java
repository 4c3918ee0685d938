// Stand-in for the IM SDK's HTTP callback: a response or a failure, with log id, extra and code.
package com.bytedance.im.core.internal.queue.a;

public interface a_2 {
    void a(c response, String logId, String extra, int code);

    void a(Exception error, String logId, String extra, int code);
}

// Stand-in for the push SDK's host channel service under its shrunk name: a(delegate) lets the push
// SDK read the host's long-connection messages, a() stops it.
package com.bytedance.push.frontier.a;

import com.bytedance.common.wschannel.app.c;

public interface b {
    void a(c delegate);

    void a();
}

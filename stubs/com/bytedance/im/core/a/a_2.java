// Stand-in for the IM SDK's host bridge: what the SDK asks of the app (user id, token, device id,
// HTTP channel, upstream packets) and the events it reports back.
package com.bytedance.im.core.a;

import com.bytedance.im.core.internal.queue.a.b;
import com.bytedance.im.core.model.Conversation;
import com.bytedance.im.core.model.Message;

import java.util.List;
import java.util.Map;

public interface a_2 {
    /** user id */
    long a();

    /** HTTP request through the app */
    void a(b request, com.bytedance.im.core.internal.queue.a.a_2 callback);

    c b();

    /** token */
    String e();

    /** init result */
    void a(int code, int aid);

    /** device id */
    String g();

    void a(int type, long status, long msgId);

    void b(int msgType, int error);

    void c(int msgType, int error);

    boolean h();

    String c();

    com.bytedance.im.core.a.b d();

    boolean i();

    Map<String, String> f();

    /** token invalid */
    void a(int code);

    void j();

    /** upstream packet over the long link */
    void a(int type, long serverId, String encodeType, byte[] payload);

    void a(List<Message> messages);

    boolean a(Conversation conversation);
}

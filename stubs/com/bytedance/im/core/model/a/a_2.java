// Stand-in for the IM SDK's search-index entry built by the bridge's converter.
package com.bytedance.im.core.model.a;

public class a_2 {
    public int type;
    public String id;
    public String conversationId;
    public String memberId;
    public String text;

    public void a(int type) {
        this.type = type;
    }

    public void b(String id) {
        this.id = id;
    }

    public void a(String conversationId) {
        this.conversationId = conversationId;
    }

    public void c(String memberId) {
        this.memberId = memberId;
    }

    public void d(String text) {
        this.text = text;
    }
}

// Stand-in for the IM SDK's search-entity converter the bridge supplies: turns a message, conversation
// or member into index entries.
package com.bytedance.im.core.a;

import java.util.List;

public interface c {
    boolean a();

    boolean b();

    List<com.bytedance.im.core.model.a.a_2> a(Object obj);
}

// Stand-in for the ByteDance retrofit fork's interceptor: a(chain) sees the request through
// a_3.a() and hands a (possibly rewritten) request on with a_3.a(request).
package com.bytedance.retrofit2.b;

import com.bytedance.retrofit2.ab;
import com.bytedance.retrofit2.client.Request;

public interface a_2 {
    ab<?> a(a_3 chain) throws Exception;

    interface a_3 {
        Request a();

        ab<?> a(Request request) throws Exception;
    }
}

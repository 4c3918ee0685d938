// Stand-in for the ByteDance retrofit fork's invocation tag: the service method a request was
// made from.
package com.bytedance.retrofit2;

import java.lang.reflect.Method;

public class o {
    private final Method method;

    public o(Method method) {
        this.method = method;
    }

    public Method a() {
        return method;
    }
}

// Stand-in for the IM SDK's result callback: a(result) on success, a(error) on failure.
package com.bytedance.im.core.a.a;

import com.bytedance.im.core.model.k;

public interface b<T> {
    void a(T result);

    void a(k error);
}

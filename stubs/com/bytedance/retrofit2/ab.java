// Stand-in for the ByteDance retrofit fork's response under its short name: b() code, c() headers,
// d() successful, e() body.
package com.bytedance.retrofit2;

import com.bytedance.retrofit2.client.a_2;

import java.util.List;

public class ab<T> extends SsResponse<T> {
    public ab(int code, List<a_2> headers, T body, String raw) {
        super(code, headers, body, raw);
    }

    public int b() {
        return code();
    }

    public List<a_2> c() {
        return headerList();
    }

    public boolean d() {
        return isSuccessful();
    }

    public T e() {
        return body();
    }
}

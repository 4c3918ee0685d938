// Stand-in for the ByteDance retrofit fork's response under its short name: a() the raw answer
// (its text and status code), b() code, c() headers, d() successful, e() body.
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

    public Raw a() {
        return new Raw(rawText(), code());
    }

    /** The raw answer: a() its text ("" when there was none), b() its status code. */
    public static class Raw {
        private final String text;
        private final int status;

        Raw(String text, int status) {
            this.text = text == null ? "" : text;
            this.status = status;
        }

        public String a() {
            return text;
        }

        public int b() {
            return status;
        }
    }
}

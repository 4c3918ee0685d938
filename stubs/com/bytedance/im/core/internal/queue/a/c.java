// Stand-in for the IM SDK's HTTP response (code, message, body) and its builder.
package com.bytedance.im.core.internal.queue.a;

public class c {
    public int code;
    public String message;
    public byte[] body;

    public static class a_2 {
        private final c response = new c();

        public a_2 a(int code) {
            response.code = code;
            return this;
        }

        public a_2 a(String message) {
            response.message = message;
            return this;
        }

        public a_2 a(byte[] body) {
            response.body = body;
            return this;
        }

        public c a() {
            return response;
        }
    }
}

// Stand-in for the debug tools SDK's record of one request of the network monitor: the request
// and its response, each with its date, headers and body.
package com.bytedance.debugtools.model;

import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.List;

import com.bytedance.retrofit2.client.a_2;

public class ADDebugNetModel {
    public Request request;
    public Response response;

    public static class Request {
        public Date date;
        public String method;
        public String url;
        public List<a_2> headers;
        public Body body;
    }

    public static class Response {
        public Date date;
        public int code;
        public List<a_2> headers;
        public Body body;
    }

    public static class Body {
        public final String text;

        public Body(String text) {
            this.text = text;
        }

        public long length() {
            return text.getBytes(StandardCharsets.UTF_8).length;
        }
    }
}

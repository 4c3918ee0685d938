// Stand-in for the account host SDK's HTTP answer under its shrunk name, as the host's HTTP client
// builds it: a() the response data, b() the status code (-1 when none came), c() the headers,
// d() the body text.
package com.ss.android;

import java.util.List;

public class f {
    private final String data;
    private final int status;
    private final List<e> headers;
    private final String body;

    public f(String data, int status, List<e> headers, String body) {
        this.data = data;
        this.status = status;
        this.headers = headers;
        this.body = body;
    }

    public String a() {
        return data;
    }

    public int b() {
        return status;
    }

    public List<e> c() {
        return headers;
    }

    public String d() {
        return body;
    }
}

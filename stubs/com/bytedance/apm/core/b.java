// Stand-in for the APM SDK's source of common report parameters (short name as called): a() the
// query parameters, b() the session id, c() the user id.
package com.bytedance.apm.core;

import java.util.Map;

public interface b {
    Map<String, String> a();

    String b();

    long c();
}

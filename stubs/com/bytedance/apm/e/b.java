// Stand-in for the APM SDK's start listener (short name as called): a() when the start is
// complete, b() when monitoring is ready.
package com.bytedance.apm.e;

public interface b {
    void a();

    void b();
}

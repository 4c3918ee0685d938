// Stand-in for the common SDK's HTTP header type under its shrunk name: b() the name, c() the value.
package com.ss.android.b.a;

public interface b {
    String b();

    String c();
}

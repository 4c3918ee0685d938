// Stand-in for the common SDK's header sink under its shrunk name: a(header) takes one response
// header handed back to the caller.
package com.ss.android.b.a.a;

public interface d {
    void a(com.ss.android.b.a.b header);
}

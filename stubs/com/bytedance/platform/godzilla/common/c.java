// Stand-in for the crash-protection SDK's crash portrait (short name as called): which crash, where,
// in which versions: a process, b class, c method, d thread, e app version, f update version,
// g message, h throwable class, i OS version.
package com.bytedance.platform.godzilla.common;

public class c {
    public String a;
    public String b;
    public String c;
    public String d;
    public String e;
    public int f;
    public String g;
    public String h;
    public int i;
}

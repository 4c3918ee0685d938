// Stand-in for the common SDK's basic HTTP header under its shrunk name (com.ss.android.b.a.b).
package com.ss.android.b.a.a;

public class a_2 implements com.ss.android.b.a.b {
    private final String name;
    private final String value;

    public a_2(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public String b() {
        return name;
    }

    @Override
    public String c() {
        return value;
    }
}

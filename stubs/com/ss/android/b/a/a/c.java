// Stand-in for the common SDK's name-value pair (short name as called): a() the name, b() the value.
package com.ss.android.b.a.a;

public final class c {
    private final String name;
    private final String value;

    public c(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String a() {
        return name;
    }

    public String b() {
        return value;
    }
}

// Stand-in for the account host SDK's HTTP header under its shrunk name: a() the name, b() the value.
package com.ss.android;

public class e {
    private final String name;
    private final String value;

    public e(String name, String value) {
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

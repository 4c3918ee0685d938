// Stand-in for the ByteDance retrofit fork's HTTP header under its short name: a() is the name,
// b() the value.
package com.bytedance.retrofit2.client;

public class a_2 extends Header {
    public a_2(String name, String value) {
        super(name, value);
    }

    public String a() {
        return getName();
    }

    public String b() {
        return getValue();
    }
}

// Stand-in for the settings SDK's settings store interface (short name as called): c(key) has,
// a(key) string, b(key) int, a(key, value) put (string or int), a() save.
package com.bytedance.news.common.settings.api;

public interface i {
    boolean c(String key);

    String a(String key);

    int b(String key);

    void a(String key, String value);

    void a(String key, int value);

    void a();
}

// Stand-in for the settings SDK's logger interface (short name as called): a debug, b error, a() whether debug logs are on.
package com.bytedance.news.common.settings.api;

public interface f {
    void a(String tag, String msg);

    void b(String tag, String msg);

    boolean a();
}

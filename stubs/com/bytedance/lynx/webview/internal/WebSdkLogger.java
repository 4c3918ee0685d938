// Stand-in for the web-engine SDK's logger: where the engine's log lines go.
package com.bytedance.lynx.webview.internal;

public interface WebSdkLogger {
    void info(String tag, String msg);

    void debug(String tag, String msg);

    void error(String tag, String msg);
}

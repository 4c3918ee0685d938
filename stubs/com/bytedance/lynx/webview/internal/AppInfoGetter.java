// Stand-in for the web-engine SDK's host-info source: the app's full and short app info.
package com.bytedance.lynx.webview.internal;

public interface AppInfoGetter {
    AppInfo getAppInfo();

    AppInfo getSimpleAppInfo();
}

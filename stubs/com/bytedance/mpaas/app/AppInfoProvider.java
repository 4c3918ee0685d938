// Stand-in for the mPaaS framework's app-facts interface, which com.bytedance.mpaas.app.AppInfo implements.
package com.bytedance.mpaas.app;

public interface AppInfoProvider {
    String getAid();

    String getChannel();

    String getBuildVersion();

    String getUpdateVersionCode();

    String getVersionCode();

    String getVersionName();

    boolean isApkDebuggable();

    String getAppName();
}

// Stand-in for the ZLink (deep link) SDK's host dependencies: app identity, logging, reporting.
package com.bytedance.ug.sdk.deeplink;

import org.json.JSONObject;

import java.util.List;

public interface IDeepLinkDepend {
    long delayMillis();

    boolean processCustomParameter(JSONObject jsonObject);

    List<String> getSchemeList();

    void logD(String tag, String msg);

    void logI(String tag, String msg);

    void logE(String tag, String msg, Throwable throwable);

    String getAppId();

    List<String> getMonitorReportUrl();

    List<String> getMonitorConfigUrl();

    void monitorEvent(String eventName, JSONObject metric, JSONObject category, JSONObject extra);

    void monitorStatusAndDuration(String serviceName, int status, JSONObject duration, JSONObject extra);

    String getDeviceId();

    String getAppVersion();

    String getUpdateVersionCode();

    boolean dealWithClipboard(boolean isDebug, String token);

    void onEvent(String eventName, JSONObject jsonObject);
}

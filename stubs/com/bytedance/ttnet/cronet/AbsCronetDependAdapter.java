// Stand-in for TTNet's Cronet dependency adapter: what the network kernel asks the app about
// its identity.
package com.bytedance.ttnet.cronet;

public abstract class AbsCronetDependAdapter {
    public abstract String getIId();
    public abstract String getDeviceId();
    public abstract String getUserId();
    public abstract String getAppId();
    public abstract String getAppName();
    public abstract String getChannel();
    public abstract String getVersionCode();
    public abstract String getVersionName();
    public abstract String getUpdateVersionCode();
    public abstract String getManifestVersionCode();
    public abstract String getUUID();
    public abstract String getOpenUdid();
    public abstract void sendAppMonitorEvent(String logType, String json);
    public abstract boolean loggerDebug();
    public abstract String getAbFlag();
    public abstract String getAbVersion();
    public abstract String getAbClient();
    public abstract String getAbFeature();
}

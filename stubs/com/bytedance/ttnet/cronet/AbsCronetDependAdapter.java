// Stand-in for TTNet's Cronet dependency adapter: what the network kernel asks the app about
// its identity. What an app may leave out has a value here: no device id, open UDID or A/B
// experiment of its own, no server-config etag to follow and no default domain config.
package com.bytedance.ttnet.cronet;

public abstract class AbsCronetDependAdapter {
    public abstract String getIId();
    public String getDeviceId() {
        return "";
    }

    public abstract String getUserId();
    public abstract String getAppId();
    public abstract String getAppName();
    public abstract String getChannel();
    public abstract String getVersionCode();
    public abstract String getVersionName();
    public abstract String getUpdateVersionCode();
    public abstract String getManifestVersionCode();
    public abstract String getUUID();
    public String getOpenUdid() {
        return "";
    }

    public abstract void sendAppMonitorEvent(String logType, String json);
    public abstract boolean loggerDebug();

    public void onServerConfigEtagChanged(String etag) {
    }

    public String getGetDomainDefaultJSON() {
        return "";
    }
    public String getAbFlag() {
        return "";
    }

    public String getAbVersion() {
        return "";
    }

    public String getAbClient() {
        return "";
    }

    public String getAbFeature() {
        return "";
    }

}

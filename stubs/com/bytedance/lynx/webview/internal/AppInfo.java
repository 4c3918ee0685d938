// Stand-in for the web-engine SDK's host info: the fields the host fills in.
package com.bytedance.lynx.webview.internal;

/**
 * Each setter only stores its string in a private field, and no method here reads any field back.
 */
public class AppInfo {
    private String appId;
    private String appName;
    private String deviceId;
    private String updateVersionCode;
    private String channel;
    private String devicePlatform;
    private String isMainProcess;
    private String hostFirst;
    private String hostSecond;
    private String hostThird;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setUpdateVersionCode(String updateVersionCode) {
        this.updateVersionCode = updateVersionCode;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDevicePlatform(String devicePlatform) {
        this.devicePlatform = devicePlatform;
    }

    public void setIsMainProcess(String isMainProcess) {
        this.isMainProcess = isMainProcess;
    }

    public void setHostFirst(String hostFirst) {
        this.hostFirst = hostFirst;
    }

    public void setHostSecond(String hostSecond) {
        this.hostSecond = hostSecond;
    }

    public void setHostThird(String hostThird) {
        this.hostThird = hostThird;
    }
}

// Stand-in for the push SDK's description of the host app.
package com.bytedance.push;

public class AppInfo {
    private int aid;
    private String appName;
    private String channel;
    private int updateVersionCode;
    private int versionCode;
    private String versionName;

    public void setAid(int aid) { this.aid = aid; }
    public int getAid() { return aid; }
    public void setAppName(String appName) { this.appName = appName; }
    public String getAppName() { return appName; }
    public void setChannel(String channel) { this.channel = channel; }
    public String getChannel() { return channel; }
    public void setUpdateVersionCode(int code) { this.updateVersionCode = code; }
    public int getUpdateVersionCode() { return updateVersionCode; }
    public void setVersionCode(int versionCode) { this.versionCode = versionCode; }
    public int getVersionCode() { return versionCode; }
    public void setVersionName(String versionName) { this.versionName = versionName; }
    public String getVersionName() { return versionName; }
}

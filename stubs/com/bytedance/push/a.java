// Stand-in for the push SDK's app params under their shrunk names: a(aid), b(channel), c(app name),
// a(version name), b(version code), c(update version code).
package com.bytedance.push;

public class a {
    public int aid;
    public String channel;
    public String appName;
    public String versionName;
    public int versionCode;
    public int updateVersionCode;

    public void a(int aid) {
        this.aid = aid;
    }

    public void b(String channel) {
        this.channel = channel;
    }

    public void c(String appName) {
        this.appName = appName;
    }

    public void a(String versionName) {
        this.versionName = versionName;
    }

    public void b(int versionCode) {
        this.versionCode = versionCode;
    }

    public void c(int updateVersionCode) {
        this.updateVersionCode = updateVersionCode;
    }
}

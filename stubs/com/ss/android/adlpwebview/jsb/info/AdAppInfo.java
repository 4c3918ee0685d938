// Stand-in for the landing-page SDK's holder of the host app's identity, which AdLpWebView hands to
// the web-view SDK's set-up.
package com.ss.android.adlpwebview.jsb.info;

public class AdAppInfo {
    public final String appId;
    public final String deviceId;
    public final String versionName;
    public final String channel;
    public final int updateVersionCode;

    public AdAppInfo(String appId, String deviceId, String versionName, String channel, int updateVersionCode) {
        this.appId = appId;
        this.deviceId = deviceId;
        this.versionName = versionName;
        this.channel = channel;
        this.updateVersionCode = updateVersionCode;
    }
}

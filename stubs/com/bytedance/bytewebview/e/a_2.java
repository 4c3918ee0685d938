// Stand-in for the byte web view SDK's app info under its shrunk name (built by a_3: a(appId),
// b(channel), c(deviceId), d(appVersion), a() build). The tree's readable copy
// (model/AppInfo) stays out with the SDK's manager; see d/a_2.
package com.bytedance.bytewebview.e;

public class a_2 {
    public final String appId;
    public final String channel;
    public final String deviceId;
    public final String appVersion;

    a_2(a_3 builder) {
        appId = builder.appId;
        channel = builder.channel;
        deviceId = builder.deviceId;
        appVersion = builder.appVersion;
    }

    public static class a_3 {
        String appId;
        String channel;
        String deviceId;
        String appVersion;

        public a_3 a(String appId) {
            this.appId = appId;
            return this;
        }

        public a_3 b(String channel) {
            this.channel = channel;
            return this;
        }

        public a_3 c(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public a_3 d(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public a_2 a() {
            return new a_2(this);
        }
    }
}

// Stand-in for the bridge SDK's app info under its shrunk name (built by a_2: a(aid),
// a(version name), b(device id), a() build).
package com.bytedance.sdk.bridge;

public class d {
    public final int aid;
    public final String versionName;
    public final String deviceId;

    d(a_2 builder) {
        aid = builder.aid;
        versionName = builder.versionName;
        deviceId = builder.deviceId;
    }


    public static class a_2 {
        int aid;
        String versionName;
        String deviceId;

        public a_2 a(int aid) {
            this.aid = aid;
            return this;
        }

        public a_2 a(String versionName) {
            this.versionName = versionName;
            return this;
        }

        public a_2 b(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public d a() {
            return new d(this);
        }
    }
}

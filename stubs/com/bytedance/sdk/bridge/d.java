// Stand-in for the JS-bridge SDK's app info (short name as called): the app id, version name and
// device id, made with the nested builder a_2.
package com.bytedance.sdk.bridge;

public final class d {
    public final int aid;
    public final String versionName;
    public final String deviceId;

    private d(a_2 builder) {
        aid = builder.aid;
        versionName = builder.versionName;
        deviceId = builder.deviceId;
    }

    public static final class a_2 {
        private int aid;
        private String versionName;
        private String deviceId;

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

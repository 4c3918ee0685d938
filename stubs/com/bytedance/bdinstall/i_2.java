// Stand-in for the device-registration SDK (short name as called): a(now, listener) hands the
// registration info to the listener, a(params) adds the device params to a map. No registration
// server exists here, so the device is never registered: the info carries no device id.
package com.bytedance.bdinstall;

import java.util.Map;

public final class i_2 {
    public interface Listener {
        void a(Info info);
    }

    public static final class Info {
        private final String deviceId;
        private final String installId;

        public Info(String deviceId, String installId) {
            this.deviceId = deviceId;
            this.installId = installId;
        }

        /** The install id. */
        public String c() {
            return installId;
        }

        /** The device id. */
        public String d() {
            return deviceId;
        }
    }

    private static final Info INFO = new Info(null, null);

    public static void a(boolean now, Listener listener) {
        listener.a(INFO);
    }

    public static void a(Map<String, String> params) {
        if (INFO.d() != null) {
            params.put("device_id", INFO.d());
        }
        if (INFO.c() != null) {
            params.put("install_id", INFO.c());
        }
    }
}

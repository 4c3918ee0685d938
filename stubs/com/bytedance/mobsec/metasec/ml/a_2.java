// Stand-in for the device-security SDK's configuration under its shrunk name, with its builder a_3.
package com.bytedance.mobsec.metasec.ml;

import java.util.HashMap;
import java.util.Map;

/**
 * Builder a_3 fills one a_2 that a() returns; a(key, value) adds a custom entry but, unlike the
 * other setters, does not chain.
 */
public class a_2 {
    final String aid;
    final String license;
    String installId;
    String deviceId;
    String channel;
    String token;
    int region;
    final Map<String, String> custom = new HashMap<>();

    a_2(String aid, String license) {
        this.aid = aid;
        this.license = license;
    }

    public static class a_3 {
        private final a_2 config;

        public a_3(String aid, String license) {
            config = new a_2(aid, license);
        }

        public a_3 c(String installId) {
            config.installId = installId;
            return this;
        }

        public a_3 a(String deviceId) {
            config.deviceId = deviceId;
            return this;
        }

        public a_3 b(String channel) {
            config.channel = channel;
            return this;
        }

        public a_3 d(String token) {
            config.token = token;
            return this;
        }

        public a_3 a(int region) {
            config.region = region;
            return this;
        }

        public void a(String key, String value) {
            config.custom.put(key, value);
        }

        public a_2 a() {
            return config;
        }
    }
}

// Stand-in for the risk-control (captcha) SDK's configuration: the app facts it is set up with and
// the hooks it calls (event reporter, device facts, login verifier, twice-verify dialog).
package com.bytedance.bdturing;

import android.content.Context;

import org.json.JSONObject;

public class BdTuringConfig {
    public enum RegionType {
        REGION_CN
    }

    /** Receives the SDK's events. */
    public interface EventListener {
        void onEvent(String label, JSONObject data);
    }

    String aid;
    String appName;
    String versionName;
    String versionCode;
    String language;
    String channel;
    String deviceId;
    String installId;
    String userId;
    RegionType region;
    EventListener eventListener;
    com.bytedance.bdturing.a_2 deviceInfo;
    com.bytedance.bdturing.loginverify.a_2 loginVerifier;
    com.bytedance.bdturing.twiceverify.b twiceVerifyDialog;
    Context context;

    public BdTuringConfig setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public BdTuringConfig setInstallId(String installId) {
        this.installId = installId;
        return this;
    }

    /** The builder under its shrunk name; a(context) builds. */
    public static class a_2 {
        private final BdTuringConfig config = new BdTuringConfig();

        public a_2 a(String aid) {
            config.aid = aid;
            return this;
        }

        public a_2 b(String appName) {
            config.appName = appName;
            return this;
        }

        public a_2 c(String versionName) {
            config.versionName = versionName;
            return this;
        }

        public a_2 d(String versionCode) {
            config.versionCode = versionCode;
            return this;
        }

        public a_2 e(String language) {
            config.language = language;
            return this;
        }

        public a_2 f(String channel) {
            config.channel = channel;
            return this;
        }

        public a_2 g(String installId) {
            config.installId = installId;
            return this;
        }

        public a_2 h(String deviceId) {
            config.deviceId = deviceId;
            return this;
        }

        public a_2 i(String userId) {
            config.userId = userId;
            return this;
        }

        public a_2 a(EventListener listener) {
            config.eventListener = listener;
            return this;
        }

        public a_2 a(RegionType region) {
            config.region = region;
            return this;
        }

        public a_2 a(com.bytedance.bdturing.a_2 deviceInfo) {
            config.deviceInfo = deviceInfo;
            return this;
        }

        public a_2 a(com.bytedance.bdturing.loginverify.a_2 loginVerifier) {
            config.loginVerifier = loginVerifier;
            return this;
        }

        public a_2 a(com.bytedance.bdturing.twiceverify.b dialog) {
            config.twiceVerifyDialog = dialog;
            return this;
        }

        public BdTuringConfig a(Context context) {
            config.context = context;
            return config;
        }
    }
}

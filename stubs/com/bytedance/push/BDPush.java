// Stand-in for the push SDK entry: keeps the configuration, starts once device ids are known
// and hands a tapped push to the app's click listener. No push channel is connected.
package com.bytedance.push;

import android.content.Context;

import org.json.JSONObject;

public class BDPush {
    private static final PushService SERVICE = new PushService();

    public static PushService getPushService() {
        return SERVICE;
    }

    public static class PushService {
        private Configuration configuration;
        private String deviceId;
        private String installId;

        public void initOnApplication(Configuration configuration) {
            this.configuration = configuration;
        }

        public void start(String deviceId, String installId, String clientUdid) {
            if (deviceId == null || deviceId.isEmpty()) {
                return;
            }
            this.deviceId = deviceId;
            this.installId = installId;
        }

        public boolean isStarted() {
            return deviceId != null;
        }

        public JSONObject onNotificationClick(Context context, int pushType, PushBody body) {
            if (configuration == null || configuration.clickListener == null) {
                return null;
            }
            return configuration.clickListener.onClickPush(context, pushType, body);
        }
    }
}

// Stand-in for the push SDK's service locator: the push log and the push service whose settings
// snapshot is built from the remote push settings kept by the push entry (key "sound_config").
package com.bytedance.push;

import android.util.Log;

public class PushServiceLocator {
    public interface Logger {
        void log(String tag, String msg);
    }

    public static class Service {
        public PushSettingsSnapshot getSettingsSnapshot() {
            String soundConfig = b_2.a().settings.optString("sound_config", null);
            return soundConfig == null ? null : new PushSettingsSnapshot(soundConfig);
        }
    }

    private static final Logger LOGGER = (tag, msg) -> Log.i("BDPush", tag + ": " + msg);
    private static final Service SERVICE = new Service();

    public static Logger getLogger() {
        return LOGGER;
    }

    public static Service getService() {
        return SERVICE;
    }
}

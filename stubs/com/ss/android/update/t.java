// Stand-in for the update SDK's configuration (short name as called), made with the nested builder
// a_2: the app context service, the host callback, the notification icon, the package name, the
// strategy, the city, a flag, the local strategy and the device id. d() is the strategy.
package com.ss.android.update;

import com.bytedance.services.app.common.context.api.AppCommonContext;

public class t extends UpdateSettings {
    public AppCommonContext appContext;
    public h callback;
    public int iconRes;
    public String packageName;
    public ah strategy;
    public s city;
    public boolean flag;
    public ac localStrategy;
    public String deviceId;

    public ah d() {
        return strategy;
    }

    public static final class a_2 {
        private final t config = new t();

        public a_2 a(AppCommonContext appContext) {
            config.appContext = appContext;
            return this;
        }

        public a_2 a(h callback) {
            config.callback = callback;
            return this;
        }

        public a_2 a(int iconRes) {
            config.iconRes = iconRes;
            return this;
        }

        public a_2 a(String packageName) {
            config.packageName = packageName;
            return this;
        }

        public a_2 a(ah strategy) {
            config.strategy = strategy;
            return this;
        }

        public a_2 a(s city) {
            config.city = city;
            return this;
        }

        public a_2 a(boolean flag) {
            config.flag = flag;
            return this;
        }

        public a_2 a(ac localStrategy) {
            config.localStrategy = localStrategy;
            return this;
        }

        public a_2 b(String deviceId) {
            config.deviceId = deviceId;
            return this;
        }

        public t a() {
            return config;
        }
    }
}

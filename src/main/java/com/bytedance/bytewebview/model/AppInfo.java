/*
 * Holds an app's name, id, channel, device id, version string and two integer version codes as
 * public fields, built only through the nested fluent Builder because the constructor is private.
 * Each setter stores one value and returns the same builder so calls can be chained. build()
 * copies the current values into a new object, so later builder changes do not reach objects
 * already built.
 */
package com.bytedance.bytewebview.model;

import android.support.annotation.NonNull;

public class AppInfo {
    /**
     * These fields are public and not final, so any holder can overwrite them after build().
     */
    public String appName, appId, channel, deviceId, appVersion;
    public int versionCode;
    public int updateVersionCode;

    private AppInfo(@NonNull Builder builder) {
        this.appName = builder.appName;
        this.appId = builder.appId;
        this.channel = builder.channel;
        this.deviceId = builder.deviceId;
        this.appVersion = builder.appVersion;
        this.versionCode = builder.versionCode;
        this.updateVersionCode = builder.updateVersionCode;
    }

    public static final class Builder {
        private String appName, appId, channel, deviceId, appVersion;
        private int versionCode, updateVersionCode;

        @NonNull
        public final Builder appName(@NonNull String name) {
            appName = name;
            return this;
        }

        @NonNull
        public final Builder appId(@NonNull String appId) {
            this.appId = appId;
            return this;
        }

        @NonNull
        public final Builder channel(@NonNull String channel) {
            this.channel = channel;
            return this;
        }

        @NonNull
        public final Builder deviceId(@NonNull String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        @NonNull
        public final Builder appVersion(@NonNull String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        @NonNull
        public final Builder versionCode(int versionCode) {
            this.versionCode = versionCode;
            return this;
        }

        @NonNull
        public final Builder updateVersionCode(int updateVersionCode) {
            this.updateVersionCode = updateVersionCode;
            return this;
        }

        /**
         * Each call returns a new instance. A builder can be reused, for example with a changed
         * channel, to produce a second object.
         */
        @NonNull
        public final AppInfo build() {
            return new AppInfo(this);
        }
    }
}

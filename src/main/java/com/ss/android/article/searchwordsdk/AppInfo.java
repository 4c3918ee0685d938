/*
 * Carries the app's basic identity values: name, id, channel, device and install ids, and version
 * name and codes. SearchWordConfig takes one of these. Values are set through the chained Builder
 * and copied into the public fields by the private constructor, so build() is the only way to
 * create one. Any setter that is not called leaves null for strings and 0 for ints.
 */
package com.ss.android.article.searchwordsdk;

/**
 * 应用基础信息
 */
public class AppInfo {

    public String appName;
    public int appId;
    public String channel;
    public String deviceId;
    public String appVersion;
    public int versionCode;
    public int updateVersionCode;
    public String installId;

    /**
     * Private, so instances come only from Builder.build, which passes itself in; the values are
     * copied, so later builder changes do not reach an AppInfo that is already built.
     */
    private AppInfo(Builder builder) {
        this.appName = builder.appName;
        this.appId = builder.appId;
        this.channel = builder.channel;
        this.deviceId = builder.deviceId;
        this.appVersion = builder.appVersion;
        this.versionCode = builder.versionCode;
        this.updateVersionCode = builder.updateVersionCode;
        this.installId = builder.installId;
    }

    /**
     * Each setter stores its value and returns the same builder for chaining; calling a setter
     * twice keeps the last value.
     */
    public static final class Builder {
        private String appName;
        private int appId;
        private String channel;
        private String deviceId;
        private String appVersion;
        private int versionCode;
        private int updateVersionCode;
        private String installId;

        public final Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        public final Builder appId(int appId) {
            this.appId = appId;
            return this;
        }

        public final Builder channel(String channel) {
            this.channel = channel;
            return this;
        }

        public final Builder deviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public final Builder appVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public final Builder versionCode(int versionCode) {
            this.versionCode = versionCode;
            return this;
        }

        public final Builder updateVersionCode(int updateVersionCode) {
            this.updateVersionCode = updateVersionCode;
            return this;
        }

        public final Builder installId(String val) {
            installId = val;
            return this;
        }

        /**
         * Can be called more than once; each call returns a new AppInfo holding the builder's
         * current values.
         */
        public final AppInfo build() {
            return new AppInfo(this);
        }
    }
}

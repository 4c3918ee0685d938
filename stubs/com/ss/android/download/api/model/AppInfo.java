// Stand-in for the ad download SDK's host app facts (id, name, channel, version), made by its Builder.
package com.ss.android.download.api.model;

public class AppInfo {
    public String appId;
    public String appName;
    public String channel;
    public String appVersion;
    public String versionCode;

    public static class Builder {
        private final AppInfo info = new AppInfo();

        public Builder appId(String appId) {
            info.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            info.appName = appName;
            return this;
        }

        public Builder channel(String channel) {
            info.channel = channel;
            return this;
        }

        public Builder appVersion(String appVersion) {
            info.appVersion = appVersion;
            return this;
        }

        public Builder versionCode(String versionCode) {
            info.versionCode = versionCode;
            return this;
        }

        public AppInfo build() {
            return info;
        }
    }
}

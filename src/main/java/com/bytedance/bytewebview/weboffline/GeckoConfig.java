/*
 * Holds the settings GeckoManager passes to GeckoClient: the identity strings for init, the
 * channels to register, the offline directory, the network implementation, the API host and two
 * timeouts. Values are collected on the Builder and copied into the public fields by the
 * package-private constructor. Instances therefore come only from build(), which fills in a
 * 60-second default for either timeout left unset.
 */
package com.bytedance.bytewebview.weboffline;

import android.support.annotation.NonNull;

import com.bytedance.ies.geckoclient.network.INetwork;

import java.util.Set;
import java.util.concurrent.TimeUnit;

public class GeckoConfig {
    public String appVersion;
    public String deviceId;
    public String accessKey;
    /**
     * Channel names registered as packages and checked in bulk. The set reference is stored as
     * given, so later changes the caller makes to that set show through.
     */
    public Set<String> channels;
    public String offlineDir;
    public INetwork networkImpl;
    public String apiHost;
    public GeckoTimeout apiTimeout;
    public GeckoTimeout downloadTimeout;

    /**
     * Package-private, so code outside the package goes through Builder.build(). No field is
     * checked here, so null identity strings or a null directory reach GeckoClient unchanged.
     */
    GeckoConfig(@NonNull Builder builder) {
        this.appVersion = builder.appVersion;
        this.deviceId = builder.deviceId;
        this.accessKey = builder.accessKey;
        this.channels = builder.channels;
        this.offlineDir = builder.offlineDir;
        this.networkImpl = builder.networkImpl;
        this.apiTimeout = builder.apiTimeout;
        this.downloadTimeout = builder.downloadTimeout;
        this.apiHost = builder.apiHost;
    }

    public static class Builder {

        private String appVersion;
        private String deviceId;
        private String accessKey;
        private Set<String> channels;
        private String offlineDir;
        private INetwork networkImpl;
        private String apiHost;
        private GeckoTimeout apiTimeout;
        private GeckoTimeout downloadTimeout;

        public Builder() {
        }

        public Builder appVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public Builder deviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder accessKey(String accessKey) {
            this.accessKey = accessKey;
            return this;
        }

        public Builder channels(Set<String> channels) {
            this.channels = channels;
            return this;
        }

        public Builder offlineDir(String offlineDir) {
            this.offlineDir = offlineDir;
            return this;
        }

        public Builder networkImpl(INetwork networkImpl) {
            this.networkImpl = networkImpl;
            return this;
        }

        public Builder apiTimeout(GeckoTimeout apiTimeout) {
            this.apiTimeout = apiTimeout;
            return this;
        }

        public Builder downloadTimeOUt(GeckoTimeout downloadTimeout) {
            this.downloadTimeout = downloadTimeout;
            return this;
        }

        public Builder apiHost(String apiHost) {
            this.apiHost = apiHost;
            return this;
        }

        /**
         * Defaults are applied here rather than in the constructor, and they stay on the Builder
         * if it is reused. GeckoManager reads the timeOut and timeUnit of both timeouts, so
         * neither may be null by the time the client is built.
         */
        public GeckoConfig build() {
            if (apiTimeout == null) {
                apiTimeout = new GeckoTimeout(60L, TimeUnit.SECONDS);
            }
            if (downloadTimeout == null) {
                downloadTimeout = new GeckoTimeout(60L, TimeUnit.SECONDS);
            }
            return new GeckoConfig(this);
        }
    }
}

// Stand-in for the ad download SDK's ad event config: the tag an ad's click events go under and whether a click is
// sent, made by its Builder.
package com.ss.android.downloadad.api.download;

import com.ss.android.download.api.download.DownloadEventConfig;

public class AdDownloadEventConfig implements DownloadEventConfig {
    private String clickButtonTag;
    private boolean enableClickEvent;

    @Override
    public String getClickButtonTag() {
        return clickButtonTag;
    }

    public static class Builder {
        private final AdDownloadEventConfig config = new AdDownloadEventConfig();

        public Builder setClickButtonTag(String clickButtonTag) {
            config.clickButtonTag = clickButtonTag;
            return this;
        }

        public Builder setIsEnableClickEvent(boolean enableClickEvent) {
            config.enableClickEvent = enableClickEvent;
            return this;
        }

        public AdDownloadEventConfig build() {
            return config;
        }
    }
}

// Stand-in for the ad download SDK's ad download controller: the download settings of one ad.
package com.ss.android.downloadad.api.download;

import com.ss.android.download.api.download.DownloadController;

public class AdDownloadController implements DownloadController {
    private int linkMode;
    private int downloadMode;
    private boolean enableMultipleDownload;
    private int downloadChunkCount;
    private int interceptFlag;
    private boolean useNewWebView;

    @Override
    public int getLinkMode() {
        return linkMode;
    }

    @Override
    public int getDownloadMode() {
        return downloadMode;
    }

    @Override
    public boolean isEnableMultipleDownload() {
        return enableMultipleDownload;
    }

    @Override
    public int getDowloadChunkCount() {
        return downloadChunkCount;
    }

    @Override
    public int getInterceptFlag() {
        return interceptFlag;
    }

    @Override
    public boolean shouldUseNewWebView() {
        return useNewWebView;
    }

    public static class Builder {
        private final AdDownloadController controller = new AdDownloadController();

        public Builder setLinkMode(int linkMode) {
            controller.linkMode = linkMode;
            return this;
        }

        public Builder setDownloadMode(int downloadMode) {
            controller.downloadMode = downloadMode;
            return this;
        }

        public Builder setEnableMultipleDownload(boolean enable) {
            controller.enableMultipleDownload = enable;
            return this;
        }

        public Builder setDowloadChunkCount(int count) {
            controller.downloadChunkCount = count;
            return this;
        }

        public Builder setInterceptFlag(int interceptFlag) {
            controller.interceptFlag = interceptFlag;
            return this;
        }

        public Builder setShouldUseNewWebView(boolean useNewWebView) {
            controller.useNewWebView = useNewWebView;
            return this;
        }

        public AdDownloadController build() {
            return controller;
        }
    }
}

// Stand-in for the ad download SDK's ad download controller: the download settings of one ad, as a fresh controller
// holds them, and the two its Builder sets (listed in the download manager, a dialog on leaving).
package com.ss.android.downloadad.api.download;

import com.ss.android.download.api.download.DownloadController;

public class AdDownloadController implements DownloadController {
    private int linkMode;
    private int downloadMode;
    private boolean enableMultipleDownload;
    private int downloadChunkCount;
    private int interceptFlag;
    private boolean useNewWebView;
    private Object extraClickOperation;
    private boolean addToDownloadManage;
    private boolean enableBackDialog;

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

    @Override
    public Object getExtraClickOperation() {
        return extraClickOperation;
    }

    public static class Builder {
        private final AdDownloadController controller = new AdDownloadController();

        public Builder setIsAddToDownloadManage(boolean addToDownloadManage) {
            controller.addToDownloadManage = addToDownloadManage;
            return this;
        }

        public Builder setIsEnableBackDialog(boolean enableBackDialog) {
            controller.enableBackDialog = enableBackDialog;
            return this;
        }

        public AdDownloadController build() {
            return controller;
        }
    }
}

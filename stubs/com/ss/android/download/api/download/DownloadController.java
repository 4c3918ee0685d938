// Stand-in for the ad download SDK's download controller contract: how a download is started and its landing page opened.
package com.ss.android.download.api.download;

public interface DownloadController {
    int getLinkMode();

    int getDownloadMode();

    boolean isEnableMultipleDownload();

    int getDowloadChunkCount();

    int getInterceptFlag();

    boolean shouldUseNewWebView();

    /** What the host does on a click instead of the usual page, if anything. */
    Object getExtraClickOperation();
}

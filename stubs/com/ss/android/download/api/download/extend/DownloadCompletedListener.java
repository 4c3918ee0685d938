// Stand-in for the ad download SDK's listener for every download's start and end, whichever item it belongs to.
package com.ss.android.download.api.download.extend;

import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface DownloadCompletedListener {
    void onDownloadStart(DownloadModel model, DownloadController controller, DownloadEventConfig eventConfig);

    void onDownloadFailed(DownloadInfo info, BaseException e, String extraMsg);

    void onDownloadFinished(DownloadInfo info, String extraMsg);

    void onInstalled(DownloadInfo info, String extraMsg);

    void onCanceled(DownloadInfo info);
}

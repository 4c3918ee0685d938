// Stand-in for the ad download SDK's per-URL download handler contract: the item's model, listeners, event config and controller, and
// the start/pause action.
package com.ss.android.downloadlib.addownload;

import android.content.Context;

import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;

public interface DownloadHandler {
    DownloadHandler setContext(Context context);

    DownloadHandler addStatusChangeListener(int id, DownloadStatusChangeListener listener);

    DownloadHandler setDownloadModel(DownloadModel model);

    DownloadHandler setDownloadEventConfig(DownloadEventConfig eventConfig);

    DownloadHandler setDownloadController(DownloadController controller);

    void onBind();

    /** True when no listener is left, so the handler may serve another URL. */
    boolean onUnbind(int id);

    void handleDownload(long id, int type);

    void cancelDownload(boolean deleteCache);

    boolean isDownloadStarted();

    boolean isBind();

    long getLastWorkTime();

    void resetHandlerInfo();
}

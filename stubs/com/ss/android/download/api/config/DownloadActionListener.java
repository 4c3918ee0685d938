// Stand-in for the ad download SDK's host hook for a download item's actions: started, clicked, its app opened.
package com.ss.android.download.api.config;

import android.content.Context;

import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;

public interface DownloadActionListener {
    void onItemStart(Context context, DownloadModel model, DownloadController controller);

    void onItemClick(Context context, DownloadModel model, DownloadController controller, DownloadEventConfig eventConfig);

    void onOpenApp(Context context, DownloadModel model, DownloadController controller, DownloadEventConfig eventConfig,
                   String openUrl);
}

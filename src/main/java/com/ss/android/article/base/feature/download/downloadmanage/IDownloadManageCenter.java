/*
 * Declares the operations a download manage center offers: tracking items built from ad download
 * models, building the two layouts, reacting to lifecycle callbacks, registering clients and
 * deciding red-dot and tip display.
 */
package com.ss.android.article.base.feature.download.downloadmanage;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ss.android.downloadad.api.download.AdDownloadController;
import com.ss.android.downloadad.api.download.AdDownloadEventConfig;
import com.ss.android.downloadad.api.download.AdDownloadModel;

public interface IDownloadManageCenter {
    /**
     * Associates a package name with the download identified by downloadId.
     */
    void updatePackageName(long downloadId, String packageName);

    DownloadManageLayout createDownloadManageLayout(Context context);

    MineDownloadManageLayout createMineDownloadManageLayout(Context context);

    void onResume();

    void onMinePause();

    void onMineResume();

    void onDestroy();

    void addDownloadItem(@NonNull AdDownloadModel adDownloadModel, @NonNull AdDownloadController downloadController);

    /**
     * Same as the two-argument overload, but also takes an event config, which may be null.
     */
    void addDownloadItem(@NonNull AdDownloadModel adDownloadModel, @NonNull AdDownloadController downloadController, @Nullable AdDownloadEventConfig eventConfig);

    void saveDownloadItems();

    void addClient(DownloadManageCenter.DownloadManageClient client);

    void removeClient(DownloadManageCenter.DownloadManageClient client);

    int getRedDotCount();

    boolean needShowTip();

    void onTipShow();

}

/*
 * Download status listener for a share-page app ad that holds the ad's download model and
 * controller from construction. Of its callbacks, only the start event does anything: it registers
 * that stored pair with AdDependManager. Every other callback is empty.
 */
package com.ss.android.ad.share;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ss.android.ad.AdDependManager;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.download.api.model.DownloadShortInfo;
import com.ss.android.downloadad.api.download.AdDownloadController;
import com.ss.android.downloadad.api.download.AdDownloadModel;

/**
 * 分享广告下载状态监听器
 */
public class ShareAdDownloadStatus implements DownloadStatusChangeListener {
    private AdDownloadController mDownloadController;
    private AdDownloadModel mDownloadModel;

    /**
     * The pair stored here, not the callback arguments, is what gets registered when a download
     * starts.
     */
    public ShareAdDownloadStatus(AdDownloadModel downloadModel, AdDownloadController downloadController) {
        mDownloadModel = downloadModel;
        mDownloadController = downloadController;
    }

    @Override
    public void onIdle() {

    }

    @Override
    public void onDownloadStart(@NonNull DownloadModel downloadModel,
            @Nullable DownloadController downloadController) {
        // The stored model and controller are used instead of the downloadModel and
        // downloadController passed to this callback.
        AdDependManager.inst().addDownloadItem(mDownloadModel, mDownloadController);
    }

    @Override
    public void onDownloadActive(DownloadShortInfo downloadShortInfo, int percent) {

    }

    @Override
    public void onDownloadPaused(DownloadShortInfo downloadShortInfo, int percent) {

    }

    @Override
    public void onDownloadFailed(DownloadShortInfo downloadShortInfo) {

    }

    @Override
    public void onDownloadFinished(DownloadShortInfo downloadShortInfo) {

    }

    @Override
    public void onInstalled(DownloadShortInfo downloadShortInfo) {

    }

}

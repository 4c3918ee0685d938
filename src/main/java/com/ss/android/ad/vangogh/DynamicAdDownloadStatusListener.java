/*
 * Forwards download status callbacks to the download status sender of the VanGogh event bus behind
 * a view. resetVanGoghSender must bind a view first. Until then, or after it fails, every callback
 * returns without effect. Only the percent is passed on from active and paused; the
 * DownloadShortInfo argument is dropped.
 */
package com.ss.android.ad.vangogh;

import android.view.View;

import com.ss.android.download.api.model.DownloadShortInfo;
import com.ss.android.newmedia.download.model.BaseDownloadStatusChangeListener;
import com.ss.android.vangogh.VanGoghEventBus;
import com.ss.android.vangogh.ViewContextData;
import com.ss.android.vangogh.util.VanGoghViewUtils;

public class DynamicAdDownloadStatusListener extends BaseDownloadStatusChangeListener {

    /**
     * Null means no bus is bound, and each callback checks it.
     */
    private VanGoghEventBus.DownloadStatusSender mStatusSender;

    /**
     * Walks from the view to its context data, then to the bus, then to the sender. Any null step
     * clears the sender, so a rebind to an unusable view also stops events from reaching the
     * earlier view's bus.
     */
    public void resetVanGoghSender(View view) {
        if (view == null) {
            mStatusSender = null;
            return;
        }

        ViewContextData data = VanGoghViewUtils.getContextDataByView(view);
        if (data == null) {
            mStatusSender = null;
            return;
        }

        VanGoghEventBus bus = data.bus();
        if (bus == null) {
            mStatusSender = null;
            return;
        }

        mStatusSender = bus.downloadStatusSender();
    }

    @Override
    public void onIdle() {
        if (mStatusSender == null) {
            return;
        }

        mStatusSender.idle();
    }

    @Override
    public void onDownloadActive(DownloadShortInfo downloadShortInfo, int percent) {
        if (mStatusSender == null) {
            return;
        }

        mStatusSender.downloadActive(percent);
    }

    @Override
    public void onDownloadPaused(DownloadShortInfo downloadShortInfo, int percent) {
        if (mStatusSender == null) {
            return;
        }

        mStatusSender.downloadPaused(percent);
    }

    @Override
    public void onDownloadFailed(DownloadShortInfo downloadShortInfo) {
        if (mStatusSender == null) {
            return;
        }

        mStatusSender.downloadFailed();
    }

    @Override
    public void onInstalled(DownloadShortInfo downloadShortInfo) {
        if (mStatusSender == null) {
            return;
        }

        mStatusSender.installed();
    }

    @Override
    public void onDownloadFinished(DownloadShortInfo downloadShortInfo) {
        if (mStatusSender == null) {
            return;
        }

        mStatusSender.downloadFinished();
    }
}

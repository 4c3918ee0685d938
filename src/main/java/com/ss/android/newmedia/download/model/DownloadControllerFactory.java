/*
 * Builds AdDownloadController objects from each kind of ad model by copying its link mode,
 * download mode, multi-chunk settings and intercept flag onto a fresh builder. Every builder here
 * turns the back dialog on. Each one also reads the global AddDownloadItemEvent switch at call
 * time to decide whether to add the item to download management, so the controller reflects that
 * switch as it stood when built. Overloads with no ad model of their own, or with a null
 * ExtraAdInfo, fall back to a default controller with link and download mode 0 and multiple
 * download off.
 */
package com.ss.android.newmedia.download.model;

import android.support.annotation.NonNull;

import com.bytedance.article.common.model.ad.detail.H5AppAd;
import com.ss.android.ad.model.CreativeAd;
import com.ss.android.ad.model.EndPatchAD;
import com.ss.android.ad.model.FrontPatchAD;
import com.ss.android.ad.model.MidPatchAD;
import com.ss.android.ad.model.dynamic.CombinedDynamicAdItem;
import com.ss.android.article.base.feature.main.presenter.interactors.AddDownloadItemEvent;
import com.ss.android.downloadad.api.download.AdDownloadController;
import com.ss.android.vangogh.ttad.data.ExtraAdInfo;

public class DownloadControllerFactory {

    /**
     * Shortcut for the CreativeAd overload with no extra operation, so the controller is built
     * with a null extra operation.
     */
    @NonNull
    public static AdDownloadController createDownloadController(CreativeAd ad) {
        return createDownloadController(ad, null);
    }

    /**
     * Same mapping as the CreativeAd overload; a landing page style above 0 (for example 2)
     * selects the new web view, while 0 or below keeps the old one.
     */
    public static AdDownloadController createDownloadController(CombinedDynamicAdItem ad, Object extraOperation) {
        return new AdDownloadController.Builder()
                .setExtraOperation(extraOperation)
                .setLinkMode(ad.getLinkMode())
                .setDownloadMode(ad.getDownloadMode())
                .setIsEnableBackDialog(true)
                .setIsAddToDownloadManage(AddDownloadItemEvent.getIsEnable())
                .setIsEnableMultipleDownload(ad.isSupportMultipleDownload())
                .setDowloadChunkCount(ad.getMultipleChunkCount())
                .setShouldUseNewWebView(ad.getAdLandingPageStyle() > 0)
                .setInterceptFlag(ad.getInterceptFlag())
                .build();
    }

    /**
     * Main CreativeAd mapping; extraOperation is handed to the builder as given and may be null.
     */
    @NonNull
    public static AdDownloadController createDownloadController(CreativeAd ad, Object extraOperation) {
        return new AdDownloadController.Builder()
                .setExtraOperation(extraOperation)
                .setLinkMode(ad.getLinkMode())
                .setDownloadMode(ad.getDownloadMode())
                .setIsEnableBackDialog(true)
                .setIsAddToDownloadManage(AddDownloadItemEvent.getIsEnable())
                .setIsEnableMultipleDownload(ad.isSupportMultipleDownload())
                .setDowloadChunkCount(ad.getMultipleChunkCount())
                .setShouldUseNewWebView(ad.getAdLandingPageStyle() > 0)
                .setInterceptFlag(ad.getInterceptFlag())
                .build();
    }

    /**
     * Patch ads expose link mode, download mode and landing page style as fields rather than
     * getters, but the controller is built the same way as for CreativeAd, with no extra
     * operation.
     */
    @NonNull
    public static AdDownloadController createDownloadController(EndPatchAD ad) {
        return new AdDownloadController.Builder()
                .setLinkMode(ad.linkMode)
                .setDownloadMode(ad.downloadMode)
                .setIsEnableBackDialog(true)
                .setIsAddToDownloadManage(AddDownloadItemEvent.getIsEnable())
                .setIsEnableMultipleDownload(ad.isSupportMultipleDownload())
                .setDowloadChunkCount(ad.getMultipleDownloadChunkCount())
                .setShouldUseNewWebView(ad.adLandingPageStyle > 0)
                .setInterceptFlag(ad.getInterceptFlag())
                .build();
    }

    /**
     * Identical to the EndPatchAD mapping except that the landing page style comes from
     * mAdLandingPageStyle.
     */
    @NonNull
    public static AdDownloadController createDownloadController(MidPatchAD ad) {
        return new AdDownloadController.Builder()
                .setLinkMode(ad.linkMode)
                .setDownloadMode(ad.downloadMode)
                .setIsEnableBackDialog(true)
                .setIsAddToDownloadManage(AddDownloadItemEvent.getIsEnable())
                .setIsEnableMultipleDownload(ad.isSupportMultipleDownload())
                .setDowloadChunkCount(ad.getMultipleDownloadChunkCount())
                .setShouldUseNewWebView(ad.mAdLandingPageStyle > 0)
                .setInterceptFlag(ad.getInterceptFlag())
                .build();
    }

    @NonNull
    public static AdDownloadController createDownloadController(FrontPatchAD ad) {
        return new AdDownloadController.Builder()
                .setLinkMode(ad.linkMode)
                .setDownloadMode(ad.downloadMode)
                .setIsEnableBackDialog(true)
                .setIsAddToDownloadManage(AddDownloadItemEvent.getIsEnable())
                .setIsEnableMultipleDownload(ad.isSupportMultipleDownload())
                .setDowloadChunkCount(ad.getMultipleDownloadChunkCount())
                .setShouldUseNewWebView(ad.mAdLandingPageStyle > 0)
                .setInterceptFlag(ad.getInterceptFlag())
                .build();
    }

    /**
     * H5 app ads always use the old web view and set no intercept flag, so the builder keeps
     * whatever default it has for that flag.
     */
    @NonNull
    public static AdDownloadController createDownloadController(H5AppAd ad) {
        return new AdDownloadController.Builder()
                .setLinkMode(ad.getLinkMode())
                .setDownloadMode(ad.getDownloadMode())
                .setIsEnableBackDialog(true)
                .setIsAddToDownloadManage(AddDownloadItemEvent.getIsEnable())
                .setIsEnableMultipleDownload(ad.isSupportMultipleDownload())
                .setDowloadChunkCount(ad.getMultipleChunkCount())
                .setShouldUseNewWebView(false)
                .build();
    }

    /**
     * Default controller: equivalent to calling the two-argument overload with multiple download
     * off and a chunk count of 0.
     */
    @NonNull
    public static AdDownloadController createDownloadController() {
        return createDownloadController(false, 0);
    }

    /**
     * Link and download mode are fixed at 0 for downloads with no ad model; only multi-chunk
     * download is configurable.
     */
    @NonNull
    public static AdDownloadController createDownloadController(boolean isEnableMultipleDownload, int multipleChunkCount) {
        return new AdDownloadController.Builder()
                .setLinkMode(0)
                .setDownloadMode(0)
                .setIsEnableBackDialog(true)
                .setIsAddToDownloadManage(AddDownloadItemEvent.getIsEnable())
                .setIsEnableMultipleDownload(isEnableMultipleDownload)
                .setDowloadChunkCount(multipleChunkCount)
                .setShouldUseNewWebView(false)
                .build();
    }

    /**
     * Null info falls back to the default controller; otherwise multiple download is forced off
     * and no chunk count is set, whatever the ad info holds.
     */
    @NonNull
    public static AdDownloadController createDownloadController(ExtraAdInfo extraAdInfo) {
        if (extraAdInfo == null) {
            return createDownloadController();
        }
        return new AdDownloadController.Builder()
                .setLinkMode(extraAdInfo.getLinkMode())
                .setDownloadMode(extraAdInfo.getDownloadMode())
                .setIsEnableBackDialog(true)
                .setIsAddToDownloadManage(AddDownloadItemEvent.getIsEnable())
                .setIsEnableMultipleDownload(false)
                .setShouldUseNewWebView(extraAdInfo.getAdLpStyle() > 0)
                .setInterceptFlag(extraAdInfo.getInterceptFlag())
                .build();
    }
}

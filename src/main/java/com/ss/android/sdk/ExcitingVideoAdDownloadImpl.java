/*
 * Adapts the exciting-video download interface to the app's downloader. bind builds an
 * AdDownloadModel from the ad and relays each downloader status callback to the caller's
 * IDownloadStatus. download triggers a click action on the downloader with event tags taken from
 * the ad, isDownloaded asks AppDownloader by URL, and unbind detaches by URL. One
 * AdDownloadController per instance is shared by download and by the item registered when a
 * download starts.
 */
package com.ss.android.sdk;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ss.android.ad.AdDependManager;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.download.api.model.DownloadShortInfo;
import com.ss.android.downloadad.api.download.AdDownloadController;
import com.ss.android.downloadad.api.download.AdDownloadEventConfig;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.excitingvideo.IDownloadListener;
import com.ss.android.excitingvideo.IDownloadStatus;
import com.ss.android.excitingvideo.model.BaseAd;
import com.ss.android.excitingvideo.model.ExcitingDownloadAdEventModel;
import com.ss.android.newmedia.download.config.DownloaderManagerHolder;
import com.ss.android.newmedia.download.model.DownloadControllerFactory;
import com.ss.android.socialbase.appdownloader.AppDownloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public class ExcitingVideoAdDownloadImpl implements IDownloadListener {

    /**
     * Created once per instance and handed both to the downloader action and to AdDependManager,
     * tying a click and its tracked download item to the same controller.
     */
    private final AdDownloadController controller = DownloadControllerFactory.createDownloadController();

    @Override
    public void bind(@NonNull Activity activity, long id,
                     @NonNull String url, @NonNull final IDownloadStatus downloadStatus, @NonNull BaseAd ad) {
        // Toasts are off for this model; id, log extra, URL, package and app name come from the
        // caller and the ad.
        final AdDownloadModel adDownloadModel = new AdDownloadModel.Builder()
                .setAdId(id)
                .setIsAd(true)
                .setLogExtra(ad.getLogExtra())
                .setDownloadUrl(url)
                .setPackageName(ad.getPackageName())
                .setAppName(ad.getAppName())
                .setIsShowToast(false)
                .build();
        // Registered with 0 as the second argument, matching the 0 that unbind passes for the same
        // URL; each callback maps one-to-one onto IDownloadStatus, percentages passed through
        // unchanged.
        DownloaderManagerHolder.getDownloader().bind(activity, 0, new DownloadStatusChangeListener() {
            @Override
            public void onIdle() {
                downloadStatus.onIdle();
            }

            @Override
            public void onDownloadStart(@NonNull DownloadModel model,
                                        @Nullable DownloadController controller) {
                downloadStatus.onDownloadStart();
                // The callback's own controller parameter shadows the field, so the qualified
                // reference is needed to register the item with this instance's controller.
                AdDependManager.inst().addDownloadItem(adDownloadModel, ExcitingVideoAdDownloadImpl.this.controller);
            }

            @Override
            public void onDownloadActive(DownloadShortInfo info, int percent) {
                downloadStatus.onDownloading(percent);
            }

            @Override
            public void onDownloadPaused(DownloadShortInfo info, int percent) {
                downloadStatus.onPause(percent);
            }

            @Override
            public void onDownloadFailed(DownloadShortInfo info) {
                downloadStatus.onFail();
            }

            @Override
            public void onInstalled(DownloadShortInfo info) {
                downloadStatus.onInstalled();
            }

            @Override
            public void onDownloadFinished(DownloadShortInfo info) {
                downloadStatus.onFinish();
            }
        }, adDownloadModel);
    }


    @Override
    public void download(@NonNull Activity activity, @NonNull String url, @NonNull BaseAd ad) {
        if (ad == null) {
            return;
        }
        // Defaults used when the ad has no download event: both tags "landing_ad", an empty label,
        // V3 events off and a button click, which yields action 2.
        boolean isClickButton = true;
        String clickButtonTag = "landing_ad";
        String clickItemTag = "landing_ad";
        boolean isEnableV3Event = false;
        String clickLabel = "";
        ExcitingDownloadAdEventModel downloadEvent = ad.getDownloadEvent();
        if (downloadEvent != null) {
            clickButtonTag = downloadEvent.getClickButtonTag();
            clickItemTag = downloadEvent.getClickItemTag();
            clickLabel = downloadEvent.getClickLabel();
            isEnableV3Event = downloadEvent.isEnableV3Event();
            isClickButton = downloadEvent.isClickButton();
        }
        // 2 = button click action, 1 = item click action
        int action;
        if (isClickButton) {
            action = 2;
        } else {
            action = 1;
        }
        final AdDownloadEventConfig config = new AdDownloadEventConfig.Builder()
                .setClickButtonTag(clickButtonTag)
                .setClickItemTag(clickItemTag)
                .setClickLabel(clickLabel)
                .setIsEnableV3Event(isEnableV3Event)
                .build();
        // The ad id and chosen action go to the downloader with the shared controller; for example
        // an ad whose event has isClickButton false is sent with action 1.
        DownloaderManagerHolder.getDownloader().action(url, ad.getId(), action,
                config, controller);
    }

    @Override
    public boolean isDownloaded(@NonNull Activity activity, @NonNull String url) {
        // No record for the URL counts as not downloaded.
        DownloadInfo downloadInfo = AppDownloader.getInstance().getAppDownloadInfo(activity, url);
        if (downloadInfo != null) {
            return downloadInfo.isDownloaded();
        }
        return false;
    }

    @Override
    public void unbind(@NonNull Activity activity, @NonNull String url, BaseAd ad) {
        DownloaderManagerHolder.getDownloader().unbind(url, 0);
    }
}

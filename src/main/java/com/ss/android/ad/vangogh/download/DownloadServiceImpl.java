/*
 * Binds an ad download for a dynamic ad. It builds an AdDownloadModel from the given DownloadInfo
 * and records the view hash and URL on the inflate result. It then registers the model with the
 * shared downloader, together with a dispatcher that posts status changes to the caller's Handler.
 * Nothing happens without info, a handler and a non-empty download URL.
 */
package com.ss.android.ad.vangogh.download;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import com.ss.android.ad.vangogh.model.DynamicAdInflateResult;
import com.ss.android.download.api.model.DeepLink;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.newmedia.download.config.DownloaderManagerHolder;
import com.ss.android.newmedia.download.model.DownloadModelFactory;
import com.ss.android.vangogh.ttad.download.DownloadInfo;
import com.ss.android.vangogh.ttad.download.IDownloadService;

import org.jetbrains.annotations.Nullable;

public class DownloadServiceImpl implements IDownloadService {

    private Activity mActivity;

    /**
     * Result object that receives the bound view hash and download URL on each successful bind.
     */
    private DynamicAdInflateResult mResult;

    public DownloadServiceImpl(DynamicAdInflateResult result, Activity activity) {
        this.mActivity = activity;
        this.mResult = result;
    }

    @Override
    public void bindDownloader(@Nullable Handler handler,
                               @Nullable Integer view,
                               @Nullable DownloadInfo info) {
        if (info == null) {
            return;
        }

        if (handler == null) {
            return;
        }

        if (TextUtils.isEmpty(info.getDownloadUrl())) {
            return;
        }

        // The app name falls back to the source when it is empty. The deep link is built from the
        // open URL, web URL and web title, then passed through replaceDeepLink with the ad id and
        // log extra.
        AdDownloadModel adDownloadModel = new AdDownloadModel.Builder()
                .setAdId(info.getAdId())
                .setLogExtra(info.getLogExtra())
                .setPackageName(info.getPackageName())
                .setAppName(TextUtils.isEmpty(info.getAppName()) ? info.getSource() : info.getAppName())
                .setAppIcon(info.getSourceAvatar())
                .setDownloadUrl(info.getDownloadUrl())
                .setDeepLink(DownloadModelFactory.replaceDeepLink(new DeepLink(info.getOpenUrl(),
                                info.getWebUrl(),
                                info.getWebTitle()),
                        info.getAdId(),
                        info.getLogExtra()))
                .setClickTrackUrl(info.getClickTrackUrl())
                .setModelType(info.getModelType())
                .setExtra(info.getDynamicExtra())
                .build();

        // A null view becomes 0, so the value passed to the result and to bind is never null.
        if (view == null) {
            view = 0;
        }

        // Recorded before binding, so the result names the view and URL of this bind.
        mResult.setDownloadViewHashcode(view);
        mResult.setDownloadUrl(info.getDownloadUrl());
        // Each bind gets a new dispatcher wrapping the given handler.
        DownloaderManagerHolder.getDownloader().bind(mActivity, view, new DynamicDownloadStatusDispatcher(handler), adDownloadModel);
    }
}

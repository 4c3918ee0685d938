/*
 * Connects an exciting-video ad SDK to the host app. It opens ad landing pages and creatives,
 * drives app downloads for download ads, supplies an image loader and runs HTTP GET requests. A
 * single lazily created instance holds a download controller, an app context and a main-thread
 * Handler, all set up in the private constructor. Download binding wraps each SDK status listener
 * in DownloadChangeListener, so downloader events reach the SDK and a started download is
 * registered with AdDependManager. GET requests append the carrier and MCC/MNC, which are read
 * from TelephonyManager and cached, and report either the body or an error code to the callback.
 */
package com.ss.android.sdk;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.frameworks.baselib.network.http.NetworkParams;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.app.common.context.api.AppCommonContext;
import com.ss.android.ad.AdDependManager;
import com.ss.android.ad.model.event.BaseAdEventModel;
import com.ss.android.ad.util.AdsAppItemUtils;
import com.ss.android.common.ad.MobAdClickCombiner;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.download.api.model.DownloadShortInfo;
import com.ss.android.downloadad.api.download.AdDownloadController;
import com.ss.android.downloadad.api.download.AdDownloadEventConfig;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.excitingvideo.IDownloadStatus;
import com.ss.android.excitingvideo.IExcitingVideoListener;
import com.ss.android.excitingvideo.IImageLoadListener;
import com.ss.android.excitingvideo.model.BaseAd;
import com.ss.android.excitingvideo.model.BusinessType;
import com.ss.android.excitingvideo.model.ExcitingDownloadAdEventModel;
import com.ss.android.excitingvideo.model.VideoAd;
import com.ss.android.newmedia.download.config.DownloaderManagerHolder;
import com.ss.android.newmedia.download.model.DownloadControllerFactory;
import com.ss.android.socialbase.appdownloader.AppDownloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import org.json.JSONObject;

/**
 * IExcitingVideoListener应用
 *
 */
public class ExcitingVideoListenerImpl implements IExcitingVideoListener {

    /**
     * Volatile so the double-checked locking in inst() hands other threads a fully constructed
     * instance.
     */
    private static volatile ExcitingVideoListenerImpl sInstance = null;

    /**
     * These hold the URI-encoded network operator name and operator code, both filled lazily by
     * initCarrierMNC; each stays null until the telephony service reports a non-empty value.
     */
    private String mCarrier;
    private String mCCMNC;

    private Context mContext;
    private Handler mHandler;

    /**
     * Every download model built here shares this controller: bind hands it to
     * DownloadChangeListener and download passes it to the downloader's action call.
     */
    private final AdDownloadController mController;

    /**
     * Adapts downloader status callbacks to the SDK's IDownloadStatus, forwarding each event
     * one-to-one with percent values unchanged.
     */
    public static class DownloadChangeListener implements DownloadStatusChangeListener {

        private IDownloadStatus mDownloadStatus;
        private AdDownloadModel mAdDownloadModel;

        private AdDownloadController mController;

        public DownloadChangeListener(IDownloadStatus status, AdDownloadModel model,
                AdDownloadController controller) {
            this.mDownloadStatus = status;
            this.mAdDownloadModel = model;
            this.mController = controller;
        }

        @Override
        public void onIdle() {
            mDownloadStatus.onIdle();
        }

        @Override
        public void onDownloadStart(@NonNull DownloadModel model,
                @Nullable DownloadController controller) {
            mDownloadStatus.onDownloadStart();

            // Only this event does more than forward: the model and controller captured at bind
            // time are also registered with AdDependManager.
            AdDependManager.inst()
                    .addDownloadItem(mAdDownloadModel, mController);
        }

        @Override
        public void onDownloadActive(DownloadShortInfo downloadShortInfo, int percent) {
            mDownloadStatus.onDownloading(percent);
        }

        @Override
        public void onDownloadPaused(DownloadShortInfo downloadShortInfo, int percent) {
            mDownloadStatus.onPause(percent);
        }

        @Override
        public void onDownloadFailed(DownloadShortInfo downloadShortInfo) {
            mDownloadStatus.onFail();
        }

        @Override
        public void onInstalled(DownloadShortInfo downloadShortInfo) {
            mDownloadStatus.onInstalled();
        }

        @Override
        public void onDownloadFinished(DownloadShortInfo downloadShortInfo) {
            mDownloadStatus.onFinish();
        }
    }

    /**
     * The unsynchronized check skips the lock once the instance exists, and the second check
     * inside the lock stops two racing threads from each building one.
     */
    public static ExcitingVideoListenerImpl inst() {
        if (sInstance == null) {
            synchronized (ExcitingVideoListenerImpl.class) {
                if (sInstance == null) {
                    sInstance = new ExcitingVideoListenerImpl();
                }
            }
        }
        return sInstance;
    }

    private ExcitingVideoListenerImpl() {
        // Field initializers run before the constructor body, so this true overrides the false
        // initializer of mUseSwipe at the end of the class; openWebUrl therefore always passes
        // true as the swipe flag.
        mUseSwipe = true;
        this.mController = DownloadControllerFactory.createDownloadController();

        // The AppCommonContext service must be registered before the first inst() call; this
        // context is used only to reach TelephonyManager.
        mContext = ServiceManager.getService(AppCommonContext.class).getContext();
        // Bound to the main looper so RequestThread results reach callbacks on the UI thread.
        mHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void openWebUrl(Activity activity, String openUrl, String webUrl, BaseAd ad) {
        // The click configuration carries the ad id, log extra and track URL, plus the ad's
        // intercept flag and landing-page style, to the web handler.
        BaseAdEventModel eventModel = new BaseAdEventModel(ad.getId(), ad.getLogExtra(),
                ad.getTrackUrl());
        AdsAppItemUtils.AppItemClickConfigure appItemClickConfigure = new AdsAppItemUtils.AppItemClickConfigure.Builder()
                .setAdEventModel(eventModel)
                .setInterceptFlag(ad.getInterceptFlag())
                .setLandingPageStyle(ad.getAdLandingPageStye())
                .build();
        // The extras describe the ad to the landing page; the package name is stored under two
        // keys and the id both as a string and as a long.
        Bundle extra = new Bundle();
        extra.putBoolean("bundle_is_from_app_ad", ad.isDownload());
        extra.putString("bundle_app_ad_event", getDetailAdTag(ad));
        extra.putString("bundle_download_url", ad.getDownloadUrl());
        extra.putString("bundle_download_app_name", ad.getAppName());
        extra.putString("bundle_download_app_extra", String.valueOf(ad.getId()));
        extra.putString("bundle_download_app_log_extra", ad.getLogExtra());
        extra.putString("package_name", ad.getPackageName());
        extra.putString("bundle_app_package_name", ad.getPackageName());
        extra.putLong("ad_id", ad.getId());

        // Share extras are added only when a non-empty share URL exists; an empty share title
        // falls back to the ad title.
        if (ad.getShareInfo() != null && !TextUtils.isEmpty(ad.getShareInfo().getShareUrl())) {
            extra.putString("bundle_share_target_url",
                    ad.getShareInfo().getShareUrl());
            extra.putString("bundle_share_icon_url",
                    ad.getShareInfo().getShareIcon());
            String shareTitle = ad.getShareInfo().getShareTitle();
            if (TextUtils.isEmpty(shareTitle)) {
                shareTitle = ad.getTitle();
            }
            extra.putString("bundle_share_title", shareTitle);
            extra.putString("bundle_share_description", ad.getShareInfo().getShareDesc());
        }

        AdsAppItemUtils
                .handleWebItemAd(activity, null, openUrl, webUrl, ad.getWebTitle(), 0, mUseSwipe, extra, appItemClickConfigure);
    }

    @Override
    public void openCreative(Activity activity, BaseAd ad, BusinessType businessType) {
        // Creative opening is delegated to a registered IExcitingVideoListenerService, and if none
        // is registered the call does nothing; openVideoDetail works the same way.
        IExcitingVideoListenerService service = ServiceManager.getService(IExcitingVideoListenerService.class);
        if (service != null) {
            service.openCreative(activity, ad, businessType, null);
        }
    }

    @Override
    public void openVideoDetail(Activity activity, VideoAd ad) {
        IExcitingVideoListenerService service = ServiceManager.getService(IExcitingVideoListenerService.class);
        if (service != null) {
            service.openVideoDetail(activity, ad);
        }

    }

    @Override
    public void bind(Activity activity, long id, String downloadUrl,
            IDownloadStatus iDownloadStatus, BaseAd ad) {
        // The id argument, not ad.getId(), becomes the model's ad id, and toasts are turned off
        // for downloads tracked through this binding.
        AdDownloadModel adDownloadModel = new AdDownloadModel.Builder()
                .setAdId(id)
                .setIsAd(true)
                .setLogExtra(ad.getLogExtra())
                .setDownloadUrl(downloadUrl)
                .setPackageName(ad.getPackageName())
                .setAppName(ad.getAppName())
                .setIsShowToast(false)
                .build();
        // unbind later passes the same 0 together with the package name.
        DownloaderManagerHolder
                .getDownloader().bind(activity, 0,
                new DownloadChangeListener(iDownloadStatus, adDownloadModel,
                        mController), adDownloadModel);
    }

    @Override
    public void download(@NonNull Activity activity, @NonNull String url, @NonNull BaseAd ad) {
        ExcitingDownloadAdEventModel downloadEvent = ad.getDownloadEvent();
        int downloadAction;
        AdDownloadEventConfig eventConfig;
        // An ad-supplied download event provides the tags and the V3 flag and picks the action
        // from its click flag; without one, fixed "landing_ad" tags and click labels are used and
        // the action defaults to the button code 2.
        if (downloadEvent != null) {
            eventConfig = new AdDownloadEventConfig.Builder()
                    .setClickButtonTag(downloadEvent.getClickButtonTag())
                    .setClickItemTag(downloadEvent.getClickItemTag())
                    .setIsEnableV3Event(downloadEvent.isEnableV3Event())
                    .build();
            // 2: click on button, 1: click on item
            downloadAction = downloadEvent.isClickButton() ? 2 : 1;
        } else {
            eventConfig = new AdDownloadEventConfig.Builder()
                    .setClickButtonTag("landing_ad")
                    .setClickItemTag("landing_ad")
                    .setClickContinueLabel("click_continue")
                    .setClickInstallLabel("click_install")
                    .setClickPauseLabel("click_pause")
                    .build();
            downloadAction = 2;
        }
        DownloaderManagerHolder.getDownloader()
                .action(url, ad.getId(), downloadAction, eventConfig, mController);
    }

    @Override
    public boolean isDownloaded(@NonNull Activity activity, @NonNull String packageName) {
        DownloadInfo downloadInfo = AppDownloader.getInstance().getAppDownloadInfo(activity, packageName);
        // Returns false both when the downloader has no record for the package and when its record
        // is not complete.
        return downloadInfo != null && downloadInfo.isDownloaded();
    }

    @Override
    public void unbind(@NonNull Activity activity, @NonNull String packageName, BaseAd ad) {
        // Passes the same 0 that bind used, together with the package name.
        DownloaderManagerHolder.getDownloader().unbind(packageName, 0);
    }

    @Override
    public IImageLoadListener createImageLoad() {
        // Each call returns a new Fresco-backed loader, so no loader instance is shared.
        return new FrescoImageLoadImpl();
    }

    @Override
    public void requestGet(String url, NetworkCallback callback) {
        // On the main thread the blocking request moves to a new RequestThread and the callback
        // later runs on the main thread via mHandler; on any other thread the request blocks the
        // caller and the callback runs on that same thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            new RequestThread(url, callback).start();
        } else {
            try {
                String response = requestGet(url);
                handleResponse(response, callback);
            } catch (Exception e) {
                // Any exception is reported as failure code 2, including one thrown from the
                // callback's own onSuccess, because handleResponse runs inside the try.
                handleException(callback);
            }
        }
    }

    @Override
    public void onAdEvent(Context context, String type, String action, long labelId, long extValue,
            String tag,
            JSONObject params, int eventAdType) {
        MobAdClickCombiner.onAdEvent(context, type, action, labelId, extValue, params, eventAdType);
    }

    private String getDetailAdTag(@NonNull BaseAd ad) {
        ExcitingDownloadAdEventModel downloadEvent = ad.getDownloadEvent();
        if (downloadEvent == null) {
            return "";
        } else {
            return downloadEvent.getDetailAdTag();
        }
    }

    private String requestGet(String url) throws Exception {
        // Parameters are joined with "&", so url must already carry a query; for example
        // "path?a=1" becomes "path?a=1&carrier=X&mcc_mnc=Y" before the common parameters are
        // added.
        StringBuilder builder = new StringBuilder(url);
        builder.append("&").append("carrier=").append(getCarrier());
        builder.append("&").append("mcc_mnc=").append(getMCCMNC());
        String response = NetworkUtils.executeGet(20480, NetworkParams.addCommonParams(builder.toString(), true));
        return response;
    }

    private void handleResponse(@Nullable String response, NetworkCallback callback) {
        // Null and empty bodies both become failure code 1.
        if (!TextUtils.isEmpty(response)) {
            callback.onSuccess(response);
        } else {
            callback.onFail(1, "response is empty");
        }
    }

    private void handleException(NetworkCallback callback) {
        callback.onFail(2, "http request is error");
    }

    /**
     * Declared as an inner, non-static class so run() can reach the outer requestGet,
     * handleResponse, handleException and mHandler.
     */
    class RequestThread extends Thread {

        private String mUrl;
        private NetworkCallback mCallback;

        RequestThread(String url, NetworkCallback callback) {
            mUrl = url;
            mCallback = callback;
        }

        public void run() {
            try {
                String response = requestGet(mUrl);
                // Both outcomes are posted to the main looper, so the callback never runs on this
                // worker thread.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        handleResponse(response, mCallback);
                    }
                });
            } catch (Exception e) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        handleException(mCallback);
                    }
                });
            }
        }

    }

    public String getCarrier() {
        // The telephony service is queried again on every call while the cached value is still
        // empty.
        if (StringUtils.isEmpty(mCarrier)) {
            initCarrierMNC();
        }
        return mCarrier;
    }

    public String getMCCMNC() {
        if (StringUtils.isEmpty(mCCMNC)) {
            initCarrierMNC();
        }
        return mCCMNC;
    }

    /**
     * Fills both fields in one pass. Each is overwritten only with a non-empty value, so a cached
     * value survives a later empty reading. Values are URI-encoded because they are appended raw
     * into the query string.
     */
    public void initCarrierMNC() {
        TelephonyManager manager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager != null) {
            String operatorName = manager.getNetworkOperatorName();
            if (!StringUtils.isEmpty(operatorName)) {
                mCarrier = Uri.encode(operatorName);
            }
            String operator = manager.getNetworkOperator();
            if (!StringUtils.isEmpty(operator)) {
                mCCMNC = Uri.encode(operator);
            }
        }
    }

    /**
     * Passed to the web handler as its swipe flag; the constructor sets the value that is actually
     * used.
     */
    private boolean mUseSwipe = false;
}

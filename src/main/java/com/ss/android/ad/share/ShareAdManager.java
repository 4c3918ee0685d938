/*
 * Loads, caches and acts on a single share-page ad. requestShareAd reads the cached ad JSON and
 * its timing from SharedPreferences. It fetches from the network only when the cache is stale or
 * has no day image, keeps the first returned ad in memory and persists it through saveLocalData.
 * getShareAdImage and canShowShareAd decide what to show. sendShareAdShowEvent logs the impression
 * and binds a download listener that updates isDownloadStart, and handleShareAdClick, delivered
 * over the message bus, starts the download and/or opens the landing page. init must run first,
 * because it supplies the preferences, the context and the bus registration.
 */
package com.ss.android.ad.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.services.share.impl.entity.ShareAdEventModel;
import com.bytedance.ttnet.utils.RetrofitUtils;
import com.ss.android.ad.AdDependManager;
import com.ss.android.ad.model.AdEventDispatcher;
import com.ss.android.ad.model.event.BaseAdEventModel;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.download.api.model.DownloadShortInfo;
import com.ss.android.downloadad.api.download.AdDownloadController;
import com.ss.android.downloadad.api.download.AdDownloadEventConfig;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.image.Image;
import com.ss.android.messagebus.BusProvider;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.newmedia.activity.browser.BrowserActivity;
import com.ss.android.newmedia.download.config.DownloaderManagerHolder;
import com.ss.android.theme.ThemeConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareAdManager {

    private static final String SHARE_AD_DATA = "share_ad_data";

    /**
     * Preference key for the refetch interval, stored in milliseconds.
     */
    private static final String REQUEST_AFTER = "request_after";

    /**
     * Preference key for the wall-clock time, in milliseconds, of the last save.
     */
    private static final String LAST_TIME = "last_time";

    /**
     * volatile so that the double-checked locking in inst() publishes a fully constructed
     * instance.
     */
    private static volatile ShareAdManager sInstance;

    private SharedPreferences mSp;

    /**
     * Ad currently in effect. It is null when nothing is cached or the server returned no ad
     * items, which makes getShareAdImage return null and the event methods return early.
     */
    private ShareAdModel mShareAdModel;

    /**
     * Refetch interval. It is read from preferences in milliseconds and replaced by the raw server
     * value after a successful fetch.
     */
    private long mRequestAfter;

    private Context mContext;

    /**
     * True while the bound download is running or finished. It decides whether a click starts the
     * download or sends a click event.
     */
    private boolean isDownloadStart;

    private boolean isDOwnloadFinish;
    private ShareAdManager() {

    }

    /**
     * Initialised at construction, so the first inst() call also builds the Retrofit service.
     */
    private IShareAdRequestApi api = RetrofitUtils.createOkService(IShareAdRequestApi.BASE_URL, IShareAdRequestApi.class);


    public static ShareAdManager inst() {
        if (sInstance == null) {
            synchronized (ShareAdManager.class) {
                // The second check inside the lock stops two threads that both passed the outer
                // check from creating two instances.
                if (sInstance == null) {
                    sInstance = new ShareAdManager();
                }
            }
        }
        return sInstance;
    }

    public void init(Context context) {
        if (context == null) {
            return;
        }
        // Both the cache and the fetch timing live in this private preferences file. Without init,
        // mSp stays null, and requestShareAd neither reads nor writes the cache.
        mSp = context.getSharedPreferences("share_banner_data", Context.MODE_PRIVATE);
        this.mContext = context;
        // Registration lets handleShareAdClick receive ShareAdEventModel posts.
        BusProvider.register(this);
    }

    /**
     * 从本地存储读取数据并且请求广告信息,需要在子线程中执行，防止阻塞
     */
    @WorkerThread
    public void requestShareAd() {
        long last_time = 0;
        if (mSp != null) {
            String shareAdData = mSp.getString(SHARE_AD_DATA, "");
            last_time = mSp.getLong(LAST_TIME, 0);
            mRequestAfter = mSp.getLong(REQUEST_AFTER, 0);
            if (!TextUtils.isEmpty(shareAdData)) {
                // A corrupt cached string is ignored, leaving whatever model was already in
                // memory.
                try {
                    JSONObject imageJsonData = new JSONObject(shareAdData);
                    mShareAdModel = new ShareAdModel(imageJsonData);
                } catch (JSONException e) {
                }
            }
        }
        //上次本地数据请求时间+下次请求间隔>=当前系统时间且本地数据不为空，则不用请求
        if (last_time + mRequestAfter >= System.currentTimeMillis()
                && (mShareAdModel != null && mShareAdModel.mDayImage != null)) {
            // Example: data saved at time T with request_after 600 is stored as 600000 ms, so a
            // call before T+600000 with a cached day image returns here without a request.
            return;
        }
        // The request is asynchronous; the callback replaces mShareAdModel later, so an image read
        // right after this call still sees the earlier model or null.
        api.getShareAd().enqueue(new Callback<String>() {
            @Override public void onResponse(Call<String> call, SsResponse<String> response) {
                String body = response.body();
                // An empty body leaves both the in-memory model and the cache unchanged, as does
                // onFailure.
                if (!TextUtils.isEmpty(body)) {
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        JSONArray adItems = jsonObject.optJSONArray("ad_item");
                        if (adItems != null && adItems.length() != 0) {
                            //现在只取第一条广告
                            JSONObject jsonObject1 = adItems.optJSONObject(0);
                            if (jsonObject1 != null) {
                                mShareAdModel = new ShareAdModel(jsonObject1);
                                // request_after is read from the top-level object, not from the ad
                                // item. A missing value becomes 0, so the cache counts as stale on
                                // the next requestShareAd.
                                mRequestAfter = jsonObject.optLong(REQUEST_AFTER);
                                // Only the chosen ad item is persisted, which is the shape
                                // requestShareAd later parses back into ShareAdModel.
                                saveLocalData(jsonObject1.toString(), mRequestAfter);
                            }
                        } else {
                            mShareAdModel = null;
                            //如果没有请求数据直接清空，但是前提是之前请求过数据
                            if (mSp != null && !TextUtils.isEmpty(mSp.getString(SHARE_AD_DATA, ""))) {
                                // Clears storage; the in-memory mShareAdModel has already been
                                // reset above.
                                saveLocalData("", 0);
                            }
                        }
                    } catch (Exception e) {
                        // Malformed top-level JSON throws before any assignment, so model and
                        // cache stay as they were.
                        Log.e("ShareAdManager", "onResponse", e);
                    }
                }
            }

            @Override public void onFailure(Call<String> call, Throwable throwable) {

            }
        });
    }

    /**
     * Writes all three keys in one commit and stamps the current time, so the freshness check in
     * requestShareAd measures from this save.
     */
    private void saveLocalData(String shareAdData, long requestAfter) {
        if (mSp != null) {
            SharedPreferences.Editor editor = mSp.edit();
            editor.putString(SHARE_AD_DATA, shareAdData);
            // Multiplied by 1000 so it can be added to the millisecond timestamp in
            // requestShareAd; for example, 3600 becomes 3600000, one hour.
            editor.putLong(REQUEST_AFTER, requestAfter * 1000);
            editor.putLong(LAST_TIME, System.currentTimeMillis());
            // commit() writes synchronously and blocks the calling thread until the preferences
            // file is written.
            editor.commit();
        }
    }

    /**
     * 获取需要显示的图片
     * @return com.ss.android.image.Image
     */
    public Image getShareAdImage() {
        if (mShareAdModel != null) {
            //如果广告包名在设备中存在，则不展示
            if (!TextUtils.isEmpty(mShareAdModel.mPackageName)) {
                // The package name takes precedence, and the open URL is checked only when no
                // package is given. A match on either hides the ad because the app is already
                // present.
                if (AdDependManager.inst().isAppInstalled(mContext, mShareAdModel.mPackageName, null)) {
                    return null;
                }
            } else if (!TextUtils.isEmpty(mShareAdModel.mOpenUrl)) {
                //如果广告使用scheme打开，判断scheme是否能够被接受
                if (AdDependManager.inst().isAppInstalled(mContext, null, mShareAdModel.mOpenUrl)) {
                    return null;
                }
            }
            // In night mode the night image is returned even when it is null, for example when the
            // ad carried a single image, so the caller gets no image.
            if (ThemeConfig.isNightModeToggled()) {
                return mShareAdModel.mNightImage;
            }
            return mShareAdModel.mDayImage;
        }
        return null;
    }

    /**
     * 发送广告图片显示事件
     */
    public void sendShareAdShowEvent() {
        if (mShareAdModel != null) {
            try {
                // A non-numeric ad id makes Long.parseLong throw, and the show event is skipped.
                // The download binding below still runs, using parseAdId's fallback of 0.
                BaseAdEventModel adEventModel = new BaseAdEventModel(Long.parseLong(mShareAdModel.mAdId),
                        mShareAdModel.mLogExtra, mShareAdModel.mTrackUrls);
                Map<String, Object> extraInfo = new HashMap<>();
                extraInfo.put("refer","share_page");
                AdEventDispatcher.sendShowAdEvent(adEventModel,"share_ad",extraInfo);
            } catch (Exception ignored) {}

            //绑定下载app广告的下载状态监听
            if (!TextUtils.isEmpty(mShareAdModel.mDownloadUrl)) {
                //如果安装了该应用，则不用走下载流程
                if (!AdDependManager.inst()
                        .isAppInstalled(mContext, mShareAdModel.mPackageName, mShareAdModel.mOpenUrl)) {
                    // Built on each show call; handleShareAdClick builds its own controller
                    // instead of reusing these.
                    final AdDownloadModel adDownloadModel = new AdDownloadModel.Builder().setDownloadUrl(mShareAdModel.mDownloadUrl)
                            .setAdId(parseAdId(mShareAdModel.mAdId))
                            .setIsAd(true)
                            .setLogExtra(mShareAdModel.mLogExtra)
                            .setAppName(mShareAdModel.mSource)
                            .setClickTrackUrl(mShareAdModel.mClickTrackUrls)
                            .build();
                    final AdDownloadController controller = new AdDownloadController.Builder()
                            .setIsAddToDownloadManage(true)
                            .setIsEnableBackDialog(true)
                            .build();
                    // Bound under this singleton's hashCode(), the same id that handleShareAdClick
                    // passes to unbind when the share dialog is dismissed.
                    DownloaderManagerHolder.getDownloader().bind(hashCode(), new DownloadStatusChangeListener() {
                        @Override
                        public void onIdle() {
                            isDownloadStart = false;
                            isDOwnloadFinish = false;
                        }

                        @Override
                        public void onDownloadStart(@NonNull DownloadModel downloadModel,
                                @Nullable DownloadController downloadController) {
                            // Registers the model and controller captured from this show call, not
                            // the callback arguments.
                            AdDependManager.inst().addDownloadItem(adDownloadModel, controller);
                            isDownloadStart = true;
                        }

                        @Override
                        public void onDownloadActive(DownloadShortInfo downloadShortInfo, int percent) {
                            isDownloadStart = true;
                        }

                        @Override
                        public void onDownloadPaused(DownloadShortInfo downloadShortInfo, int percent) {
                            isDownloadStart = false;
                        }

                        @Override
                        public void onDownloadFailed(DownloadShortInfo downloadShortInfo) {
                            isDownloadStart = false;
                        }

                        @Override
                        public void onDownloadFinished(DownloadShortInfo downloadShortInfo) {
                            // A finished download also counts as started. A later click then skips
                            // the downloader action and sends the click event instead when there
                            // is a web URL.
                            isDownloadStart = true;
                        }

                        @Override
                        public void onInstalled(DownloadShortInfo downloadShortInfo) {

                        }
                    }, adDownloadModel);
                }
            }
        }
    }

    /**
     * Returns 0 instead of throwing when the id is not a valid long, such as a missing id.
     */
    private static long parseAdId(String adId) {
        try {
            return Long.parseLong(adId);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 是否可以显示分享页广告
     * 1.横屏不显示
     * 2.用户粉丝数小于100时显示
     * @return boolean
     */
    public boolean canShowShareAd(Activity activity) {
        //横屏不显示
        if (activity != null) {
            Configuration configuration = activity.getResources().getConfiguration();
            // Only landscape is excluded, and a null activity skips this check.
            if (configuration != null && configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                return false;
            }
        }
        // Example: 99 followers shows the ad; 100 or more hides it.
        if (AdDependManager.inst().getUserFollowerCount() < 100) {
            return true;
        }
        return false;
    }

    /**
     * Called through the message bus once init has registered this instance.
     */
    @Subscriber
    public void handleShareAdClick(ShareAdEventModel eventModel) {
        if (mShareAdModel == null) {
            return;
        }

        // A dismiss event only unbinds the listener bound in sendShareAdShowEvent, using the same
        // hashCode() id, and then ends handling.
        if (eventModel != null && eventModel.isDialogDismiss) {
            if (!TextUtils.isEmpty(mShareAdModel.mDownloadUrl)) {
                DownloaderManagerHolder.getDownloader().unbind(mShareAdModel.mDownloadUrl, hashCode());
            }
            return;
        }

        //如果存在应用下载地址
        if (!TextUtils.isEmpty(mShareAdModel.mDownloadUrl)) {
            AdDownloadController controller =  new AdDownloadController.Builder().setIsAddToDownloadManage(true)
                    .setIsEnableBackDialog(true).build();

            AdDownloadEventConfig eventConfig = new AdDownloadEventConfig.Builder()
                    .setClickButtonTag("share_ad")
                    .setIsEnableClickEvent(true).build();
            // Once the bound listener reports a running or finished download, a repeat click does
            // not call action again.
            if (!isDownloadStart) {
                long adId = parseAdId(mShareAdModel.mAdId);
                DownloaderManagerHolder.getDownloader().action(mShareAdModel.mDownloadUrl, adId, 2, eventConfig, controller);
            }
        }

        //如果存在落地页
        if (!TextUtils.isEmpty(mShareAdModel.mWebUrl)) {
            //如果下载已经开始了，发送点击
            if (isDownloadStart) {
                // Sent here only when the download has already started; otherwise the action call
                // above received an event config with click events enabled. An ad with a web URL
                // but no download URL never binds a listener, so it sends no click from this
                // method.
                long adId = parseAdId(mShareAdModel.mAdId);
                AdEventDispatcher.sendClickAdEvent(new BaseAdEventModel(adId, mShareAdModel.mLogExtra,
                        mShareAdModel.mClickTrackUrls), "share_ad", 0);
            }

            //打开落地页
            Intent intent = new Intent(mContext, BrowserActivity.class);
            Uri uri = Uri.parse(mShareAdModel.mWebUrl);
            intent.setData(uri);
            // Download extras are added only when the ad has a download URL. The log extra, ad id
            // and swipe flag go on every intent.
            if (!TextUtils.isEmpty(mShareAdModel.mDownloadUrl)) {
                intent.putExtra("bundle_is_from_app_ad", true);
                intent.putExtra("bundle_app_package_name", mShareAdModel.mPackageName);
                intent.putExtra("bundle_download_url", mShareAdModel.mDownloadUrl);
                intent.putExtra("bundle_download_app_name", mShareAdModel.mSource);
            }
            intent.putExtra("bundle_download_app_log_extra", mShareAdModel.mLogExtra);
            intent.putExtra("ad_id",mShareAdModel.mAdId);
            intent.putExtra("use_swipe",true);
            // NEW_TASK is needed because mContext comes from init and does not have to be an
            // Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }

    }
}

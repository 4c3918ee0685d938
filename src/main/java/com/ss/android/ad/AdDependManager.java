/*
 * Holds one process-wide ad dependency object that forwards every call to a host-supplied
 * IAdDepend adapter. Until setAdDependAdapter is called, and whenever it is set to null, each
 * method instead returns a fixed fallback or does nothing. The fallbacks are false, 0, null, 5 for
 * the preload size, or a plain BrowserActivity intent. The host must install the adapter before ad
 * code runs, or early calls silently get these fallbacks. Two methods add their own logic:
 * getAdWebviewIntent checks AdLpConfiger first, and the list form of sendAdsStats rebuilds its
 * arguments into an AdSendStatsData.
 */
package com.ss.android.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.bytedance.article.common.model.ad.AdSendStatsData;
import com.bytedance.article.common.model.ad.feed.FeedAd;
import com.bytedance.frameworks.baselib.network.http.util.IDownloadPublisher;
import com.bytedance.frameworks.baselib.network.http.util.TaskInfo;
import com.ss.android.ad.util.AdLpConfiger;
import com.ss.android.common.dialog.AlertDialog;
import com.ss.android.downloadad.api.download.AdDownloadController;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.newmedia.activity.browser.BrowserActivity;

import java.util.List;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

public class AdDependManager implements IAdDepend {

    /**
     * Host implementation that receives every forwarded call; null means each method takes its
     * fallback branch.
     */
    private IAdDepend mAdDependAdapter;

    /**
     * Created eagerly when the class loads, so inst() never returns null and needs no locking.
     */
    private static AdDependManager sInstance = new AdDependManager();

    public static AdDependManager inst(){
        return sInstance;
    }

    /**
     * Replaces any earlier adapter; passing null puts every method back on its fallback value.
     */
    public void setAdDependAdapter(IAdDepend adapter) {
        mAdDependAdapter = adapter;
    }

    @Override
    public boolean getAllowLauncherAds() {
        if (mAdDependAdapter != null) {
            return mAdDependAdapter.getAllowLauncherAds();
        }
        return false;
    }

    @Override
    public long downloadUrlLink(String url, String referer, Context context, boolean needHeadFirst,
                                boolean showToast, boolean needWifi, boolean canSilent, JSONObject extraInfo) {
        if (mAdDependAdapter != null) {
            // Arguments pass through in the same positions; without an adapter no download starts
            // and 0 is returned.
            return mAdDependAdapter.downloadUrlLink(url, referer, context, needHeadFirst, showToast, needWifi, canSilent,
                    extraInfo);
        } else {
            return 0L;
        }
    }

    @Override
    public long getLastShowSplashTime() {
        if (mAdDependAdapter != null) {
            return mAdDependAdapter.getLastShowSplashTime();
        }
        return 0L;
    }

    @Override
    public long getActivityPauseTime() {
        if (mAdDependAdapter != null) {
            return mAdDependAdapter.getActivityPauseTime();
        }
        return 0L;
    }

    @Override
    public int checkApiException(Context ctx, Throwable e) {
        if (mAdDependAdapter != null) {
            return mAdDependAdapter.checkApiException(ctx, e);
        }
        return 0;
    }

    @Override
    public String getLastShowGuideApp() {
        if (mAdDependAdapter != null) {
            return mAdDependAdapter.getLastShowGuideApp();
        }
        // Returns null rather than an empty string when no adapter exists, so callers must
        // null-check.
        return null;
    }

    @Override
    public Long getLastSHowGuideAppTime() {
        if (mAdDependAdapter != null) {
            return mAdDependAdapter.getLastSHowGuideAppTime();
        }
        // Boxed Long, so the no-adapter result is null; a caller that unboxes it directly would
        // get a NullPointerException.
        return null;
    }

    @Override
    public boolean downloadImage(Context c, int retry, String storeDir, String extName, String md5sum,
                                 String primaryUrl, String storeName, IDownloadPublisher<String> publisher,
                                 TaskInfo taskInfo) throws Throwable {
        // Any Throwable from the adapter propagates to the caller; only the no-adapter case is
        // turned into false.
        if (mAdDependAdapter != null) {
            return mAdDependAdapter.downloadImage(c, retry, storeDir, extName, md5sum, primaryUrl, storeName, publisher,
                    taskInfo);
        }
        return false;
    }

    @Override
    public boolean downloadVideo(Context c, int retry, String storeDir, List<String> primaryUrl, String extName,
                                 String vid, String md5sum, IDownloadPublisher<String> publisher, TaskInfo taskInfo)
            throws Throwable {
        if (mAdDependAdapter != null) {
            return mAdDependAdapter.downloadVideo(c, retry, storeDir, primaryUrl, extName, vid, md5sum, publisher,
                    taskInfo);
        }
        return false;
    }

    @Override
    public boolean downloadFile(Context c, int retry, String storeDir, List<String> primaryUrl, String extName,
                                String vid, String md5sum, IDownloadPublisher<String> publisher, TaskInfo taskInfo)
            throws Throwable {
        if (mAdDependAdapter != null) {
            return mAdDependAdapter.downloadFile(c, retry, storeDir, primaryUrl, extName, vid, md5sum, publisher,
                    taskInfo);
        }
        return false;
    }

    @Override
    public boolean isNetworkError(int exceptionCode) {
        if (mAdDependAdapter != null) {
            return mAdDependAdapter.isNetworkError(exceptionCode);
        }
        return false;
    }

    @Override
    public void setLastShowSplashTime(long time) {
        if (mAdDependAdapter != null) {
            mAdDependAdapter.setLastShowSplashTime(time);
        }
    }

    @Override
    public void sendAdsStats(String type, Context context, boolean isClick) {
        if (mAdDependAdapter != null) {
            mAdDependAdapter.sendAdsStats(type, context, isClick);
        }
    }

    @Override
    public void sendAdsStats(List<String> paramList, Context context, boolean isClick) {
        if (mAdDependAdapter != null) {
            // Wraps the URL list in an AdSendStatsData with ad id 0, empty track label and log
            // extra, and type 0. It then calls the adapter's single-object overload, so the
            // adapter's own list overload is never reached through this manager.
            mAdDependAdapter.sendAdsStats(new AdSendStatsData.Builder().setAdId(0L).setTrackLabel("")
                    .setContext(context).setLogExtra("").setUrlList(paramList).setClick(isClick).setType(0).build());
        }
    }

    @Override
    public void sendAdsStats(AdSendStatsData data) {
        if (mAdDependAdapter != null) {
            mAdDependAdapter.sendAdsStats(data);
        }
    }

    @Override
    public String tryConvertScheme(String schema) {
        if (mAdDependAdapter != null) {
            return mAdDependAdapter.tryConvertScheme(schema);
        }
        return null;
    }

    @Override
    public boolean isAppInstalled(Context context, String packageName, String className) {
        if (mAdDependAdapter != null) {
            return mAdDependAdapter.isAppInstalled(context, packageName, className);
        }
        return false;
    }

    @Override
    public boolean isHttpUrl(String url) {
        if (mAdDependAdapter != null) {
            return mAdDependAdapter.isHttpUrl(url);
        }
        return false;
    }

    @Override
    public AlertDialog.Builder getBuilder(Context context) {
        if (mAdDependAdapter != null) {
            return mAdDependAdapter.getBuilder(context);
        }
        return null;
    }

    @Override
    public boolean startAdsAppActivity(Context context, String uri, String model) {
        if (mAdDependAdapter != null) {
            return mAdDependAdapter.startAdsAppActivity(context, uri, model);
        }
        return false;
    }

    @Override
    public void monitorJumpFailed(String url, long ad_id, String reason) {
        if (mAdDependAdapter != null) {
            mAdDependAdapter.monitorJumpFailed(url, ad_id, reason);
        }
    }

    @NonNull
    @Override
    public Intent getAdWebviewIntent(Context context, int adId) {
        // Picks the intent in priority order: AdLpConfiger's landing-page intent, then the
        // adapter's, then a bare BrowserActivity intent. For example, with no configured intent
        // and no adapter, the caller gets a BrowserActivity intent with no extras, which keeps the
        // @NonNull promise.
        Intent intent = AdLpConfiger.getAdLpIntent(context, adId);
        if (intent != null) {
            return intent;
        }
        if (mAdDependAdapter != null) {
            return mAdDependAdapter.getAdWebviewIntent(context, adId);
        }
        return new Intent(context, BrowserActivity.class);
    }

    @Override
    public boolean isAppForeground() {
        // Short-circuits, so with no adapter the app counts as not in the foreground.
        return mAdDependAdapter != null && mAdDependAdapter.isAppForeground();
    }

    @Override
    public long getLastForegroundStamp() {
        if (mAdDependAdapter != null) {
            return mAdDependAdapter.getLastForegroundStamp();
        }
        return 0;
    }

    @Override
    public int getImmersivePreloadSize() {
        if (mAdDependAdapter != null) {
            return mAdDependAdapter.getImmersivePreloadSize();
        }
        // Without an adapter the preload size defaults to 5.
        return 5;
    }

    @Override
    public ExecutorService getNormalExecutor() {
        if (mAdDependAdapter != null) {
            return mAdDependAdapter.getNormalExecutor();
        }
        // No default executor exists, so callers must handle null before submitting work.
        return null;
    }

    @Override
    public boolean isEnableDeeplinkEvent() {
        if (mAdDependAdapter != null) {
            return mAdDependAdapter.isEnableDeeplinkEvent();
        }
        return false;
    }

    @Override
    public boolean isXiaoMiDeeplinkJump() {
        if (mAdDependAdapter != null) {
            return mAdDependAdapter.isXiaoMiDeeplinkJump();
        }
        return false;
    }

    @Override
    public void addDownloadItem(@NonNull AdDownloadModel downloadModel, @NonNull AdDownloadController downloadController) {
        if (mAdDependAdapter != null) {
            mAdDependAdapter.addDownloadItem(downloadModel, downloadController);
        }
    }

    @Override
    public void navigateToPublisher(Activity activity, FeedAd ad) {
        // Same null guard as the other methods, written as an early return.
        if (mAdDependAdapter == null) {
            return;
        }
        mAdDependAdapter.navigateToPublisher(activity, ad);
    }

    @Override
    public int getUserFollowerCount() {
        if (mAdDependAdapter == null) {
            return 0;
        }
        return mAdDependAdapter.getUserFollowerCount();
    }

    @Override
    public boolean openCloudGame(Context context, String url) {
        if (mAdDependAdapter == null) {
            return false;
        }
        return mAdDependAdapter.openCloudGame(context, url);
    }


}

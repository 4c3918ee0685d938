/*
 * Lists every service the ad code needs from its host: downloads, stats sending, scheme and app
 * checks, dialogs, intents, timing and foreground state, and executors. AdDependManager implements
 * it by forwarding to a host adapter. Parameter names here do not always match that
 * implementation's names for the same positions, so arguments line up by position only.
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
import com.ss.android.common.dialog.AlertDialog;
import com.ss.android.downloadad.api.download.AdDownloadController;
import com.ss.android.downloadad.api.download.AdDownloadModel;

import java.util.List;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

/**
 * description:广告侧宿主提供的依赖
 */
public interface IAdDepend {

    boolean getAllowLauncherAds();

    /**
     * Returns a long result; AdDependManager returns 0 when no host adapter is installed.
     */
    long downloadUrlLink(String downloadUrl, String packageName, Context context, boolean showToast, boolean showSilentToast, boolean hiddenBar, boolean needRetry, JSONObject extraJSON);

    long getLastShowSplashTime();

    long getActivityPauseTime();

    int checkApiException(Context ctx, Throwable throwable);

    String getLastShowGuideApp();

    /**
     * Boxed Long, so an implementation may return null to mean no recorded time.
     */
    Long getLastSHowGuideAppTime();

    /**
     * The three download methods declare Throwable, so every caller must catch or rethrow it.
     */
    boolean downloadImage(Context ctx, int future, String downdir, String md5Path, String channel, String pkg_name, String obj, IDownloadPublisher<String> listener, TaskInfo task) throws Throwable;

    boolean downloadVideo(Context ctx, int future, String downdir, List<String> videoUrls, String obj, String name, String type, IDownloadPublisher<String> listener, TaskInfo task) throws Throwable;

    boolean downloadFile(Context ctx, int future, String downdir, List<String> videoUrls, String obj, String name, String type, IDownloadPublisher<String> listener, TaskInfo task) throws Throwable;

    boolean isNetworkError(int exception);

    void setLastShowSplashTime(long ts);

    /**
     * Three overloads; AdDependManager sends the list form to the AdSendStatsData form instead of
     * this one.
     */
    void sendAdsStats(String url, Context ctx, boolean fetchAppLink);

    void sendAdsStats(List<String> urlList, Context ctx, boolean fetchAppLink);

    void sendAdsStats(AdSendStatsData data);

    String tryConvertScheme(String packageName);

    boolean isAppInstalled(Context ctx, String url, String packageName);

    boolean isHttpUrl(String url);

    AlertDialog.Builder getBuilder(Context context);

    boolean startAdsAppActivity(Context ctx, String url, String packageName);

    void monitorJumpFailed(String openUrl, long adId, String webUrl);

    /**
     * Must never return null; AdDependManager returns the result straight through when its
     * landing-page lookup gives nothing.
     */
    @NonNull
    Intent getAdWebviewIntent(Context context, int orientation);

    boolean isAppForeground();

    long getLastForegroundStamp();

    int getImmersivePreloadSize();

    ExecutorService getNormalExecutor();

    boolean isEnableDeeplinkEvent();

    boolean isXiaoMiDeeplinkJump();

    /**
     * Both arguments are marked non-null; AdDependManager passes them through without checks.
     */
    void addDownloadItem(@NonNull AdDownloadModel downloadModel, @NonNull AdDownloadController downloadController);

    void navigateToPublisher(Activity activity, FeedAd ad);

    int getUserFollowerCount();

    boolean openCloudGame(Context context, String url);
}

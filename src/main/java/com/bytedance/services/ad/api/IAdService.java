/*
 * An ad service contract, reached through IService. It covers checks on URLs and hosts that decide
 * whether ad pages are intercepted, opened or downloaded, along with sending events and stats. It
 * also supplies factories for feed components, view-type strategies and pull-to-refresh loading
 * layouts, plus show-interval settings and app download. Several concerns come in pairs:
 * getInterceptUrl and getInterceptHttpUrl take only a URL, while shouldInterceptUrl and
 * shouldInterceptHttpUrl also take an ad id. The two sendAdsStats overloads take either separate
 * fields or one AdSendStatsData bundle.
 */
package com.bytedance.services.ad.api;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.webkit.WebView;

import com.bytedance.android.ttdocker.cellref.CellRef;
import com.bytedance.article.common.model.ad.AdSendStatsData;
import com.bytedance.article.common.monitor.click.ClickMonitor;
import com.bytedance.news.common.service.manager.IService;
import com.bytedance.news.splitter.IUriProcessor;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;
import com.ss.android.ad.detail.intercept.StopCheckException;
import com.ss.android.ad.preload.model.PreloadInfo;
import com.ss.android.article.base.feature.feed.docker.DockerListContext;
import com.ss.android.article.base.feature.feed.docker.FeedComponent;
import com.ss.android.article.base.feature.feed.docker.ViewTypeStrategy;
import com.ss.android.http.legacy.Header;
import com.ss.android.newmedia.helper.WapStatHelper;

import java.util.List;

import org.json.JSONObject;

public interface IAdService extends IService {

    /**
     * Takes only the URL. The shouldInterceptHttpUrl variant further down also takes an ad id.
     */
    boolean getInterceptHttpUrl(String url);

    boolean getInterceptUrl(String url);

    void onAdEventWithPosUnknown(Context context, String tag, String label, String action, long id,
                                 long extValue, JSONObject extJson);

    LoadingLayout createSSAdLoadingLayout(Context context, PullToRefreshBase pullToRefreshBase,
                                          PullToRefreshBase.Mode mode,
                                          PullToRefreshBase.Orientation orientation,
                                          TypedArray typedArray);

    void loadPullToRefreshBannerAdData();

    IUriProcessor createAdEventProcessor();

    boolean isInAdWhiteListHost(String host);

    /**
     * Stream ads and Tiktok ads each have their own over-time setter and interval getter, so each
     * kind is set up on its own.
     */
    void setStreamAdShowOverTime(long value);

    void setTiktokAdShowOverTime(long value);

    boolean isValidHost(String urlStr);

    void tryUpdateAdWhiteHost();

    Intent getAdWebviewIntent(Context context, int type);

    boolean isInDownloadWhiteList(String host);

    int getStreamAdShowInterval();

    int getTiktokAdShowInterval();

    IVideoAdClickConfig getVideoAdClickConfig();

    void initSettings();

    String getUserAgent();

    /**
     * Takes thirteen positional parameters: five longs, four ints and two Strings, with
     * unknownStr1/unknownStr2 and url1/url2 as adjacent same-type pairs. Swapped arguments still
     * compile, so match positions with care.
     */
    void trySendStat(long id, int extra, long landingType, int type,
                     long time, int secondType, JSONObject jObj, Context context,
                     String unknownStr1, String unknownStr2, long url1, long url2, int one);

    boolean isAdCanAutoPlay();

    String getEncodedUserAgent();

    FeedComponent createAdFeedComponent(DockerListContext mDockerListContext);

    ViewTypeStrategy<CellRef> createAdViewTypeStrategy();

    void injectAdDependAdapter();

    /**
     * Both registry methods take a raw List, so the compiler does not check the element type.
     */
    void addInflateRegistryDefaultLayouts(List arrayList);

    void addInflateRegistryAllowsLayouts(List arrayList);

    void setCreativeAdCellDislikeEnabled(boolean enabled);

    boolean isCreativeAdCellDislikeEnabled();

    PreloadInfo getAndRemovePreloadInfo(long itemId);

    boolean hasClicked(ClickMonitor adModel);

    boolean openByOpenUrlUtils(Context context, String openUrl, String mobileUrl,
                       String webTitle, long itemId, int clickOpenWebView);

    /**
     * StopCheckException is declared as a checked exception, so every caller must catch it or
     * declare it.
     */
    void checkCurrentPageInCache(boolean enable, String page) throws StopCheckException;

    void sendLastAdsStats(Context cxt);

    /**
     * This overload passes the stats as separate arguments, including a list of strings and an
     * isShow flag. The later overload packs them into AdSendStatsData.
     */
    void sendAdsStats(List<String> list, Context cxt, long adId, String logExtra, boolean isShow, int otherAdType);

    boolean shouldIntercept(String url, ClickMonitor model);

    boolean shouldInterceptAdHop(Context context, WebView webView, long adId, String url, int pos, String logExtra,
                                 @NonNull Handler handler, WapStatHelper wapStatHelper);

    String getAdWebJsUrl();

    boolean shouldInterceptUrl(long adId, String url);

    boolean shouldInterceptHttpUrl(long adId, String url);

    void sendAdsStats(AdSendStatsData adSendStatsData);

    /**
     * Takes eleven parameters and returns a long. These include two URL strings, url and
     * downloadUrl, and four booleans, three of them adjacent (showToast, forceReplaceName,
     * doExpose), so argument order is easy to mix up.
     */
    long downloadUrlLink(String url, String appName,Context context,
                                                String fileName, List<Header> list,
                                                boolean showToast, boolean forceReplaceName,
                                                boolean doExpose, JSONObject extraJson,
                                                boolean expectChange, String downloadUrl);

    boolean isAllowOpenApp(Context context, ClickMonitor model, String url, String realUrl);

    /**
     * Takes an untyped Object, so any model type compiles here.
     */
    boolean shouldRecordAdShowOverTime(Object data);
}

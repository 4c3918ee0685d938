/*
 * Loads article detail pages by running several background loaders, one per kind of request:
 * server detail, video detail, local database detail, refresh, article info and raw wap pages.
 * Each load call hands its arguments to an AsyncLoader, whose proxy does the work in
 * doInBackground and passes the result to onLoaded. onLoaded forwards the result to the
 * IDetailLoaderCallback, which is held only weakly, so results are dropped once the callback is
 * collected. Configuration fields set through the constructor and setters are read when the
 * background work runs, so they must be set before the matching load call. pause, resume and stop
 * are forwarded to the loaders together.
 */
package com.ss.android.article.base.feature.detail.presenter;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.bytedance.android.ttdocker.article.Article;
import com.bytedance.android.ttdocker.article.ArticleDetail;
import com.bytedance.article.common.model.detail.ArticleDetailCache;
import com.bytedance.article.common.model.detail.ArticleInfo;
import com.bytedance.article.common.model.detail.AudioInfoListBean;
import com.bytedance.article.common.model.detail.SearchInfo;
import com.bytedance.article.common.monitor.TLog;
import com.bytedance.article.common.pinterface.detail.IDetailLoaderCallback;
import com.bytedance.article.dao.ArticleDetailDao;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.account.api.IAccountService;
import com.bytedance.services.detail.api.IArticleService;
import com.ss.android.common.load.AsyncLoader;
import com.ss.android.detail.ArticleDetailLoader;
import com.ss.android.detail.ArticleInfoFetcher;
import com.ss.android.http.legacy.Header;
import com.ss.android.http.legacy.message.BasicHeader;
import com.ss.android.model.SpipeItem;
import com.ss.android.newmedia.MediaAppUtil;
import com.ss.android.newmedia.download.config.DownloaderManagerHolder;
import com.ss.android.newmedia.model.HttpResponseData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public class DetailLoader {

    
    	  private static final String TAG = "DetailLoader";    
    public static final int ARTICLE_PAGE  = 0;
    public static final int VIDEO_ARTICLE_PAGE  = 1;
    public static final int PICGROUP_ARTICLE_PAGE  = 2;


    /**
     * Forwarded unchanged to ArticleInfoFetcher by loadArticleInfo.
     */
    private String mFreshlifeSource; 
    /**
     * Passed into loadArticleInfo as its checkSharechain argument.
     */
    private boolean mUseNewInfoApi;
    /**
     * Passed into loadArticleInfo as its pageType argument.
     */
    private int mArticlePage;
    /**
     * Written by loadInfo and read later by the info task as the checkDiffhome argument, so it
     * holds the flag from the most recent loadInfo call.
     */
    private boolean mIsLowActive;


    /**
     * Volatile because it is written by setLogExtra but read by loadArticleInfo on the info
     * loader's background work.
     */
    private volatile String logExtra;
    /**
     * Proxy for mDetailLoader, which serves both loadDetail and loadPurchaseDetail; unlike the
     * video proxy it also stores each result in ArticleDetailCache under the url, after the
     * callback has been told.
     */
    AsyncLoader.LoaderProxy<String, Article, SpipeItem, Boolean, ArticleDetail> mProxy = new AsyncLoader.LoaderProxy<String, Article, SpipeItem, Boolean, ArticleDetail>() {
        @Override
        public ArticleDetail doInBackground(String url, Article appendInfo, SpipeItem idInfo) {
            return doInBackgroundLoadDetail(url, appendInfo, idInfo,false);
        }

        @Override
        public void onLoaded(String url, Article appendInfo, SpipeItem idInfo, Boolean isLocal, ArticleDetail d) {
            onDetailLoaded(url, appendInfo, idInfo, isLocal, d);
            ArticleDetailCache.updateDetail(url, d);
        }
    };

    /**
     * Same path as mProxy with isVideo set to true, so non-series items are fetched through
     * getVideoArticleDetail; its results are not written to ArticleDetailCache.
     */
    AsyncLoader.LoaderProxy<String, Article, SpipeItem, Boolean, ArticleDetail> mVideoProxy = new AsyncLoader.LoaderProxy<String, Article, SpipeItem, Boolean, ArticleDetail>() {
        @Override
        public ArticleDetail doInBackground(String url, Article appendInfo, SpipeItem idInfo) {
            return doInBackgroundLoadDetail(url, appendInfo, idInfo,true);
        }

        @Override
        public void onLoaded(String url, Article appendInfo, SpipeItem idInfo, Boolean isLocal, ArticleDetail d) {
            onDetailLoaded(url, appendInfo, idInfo, isLocal, d);
        }
    };

    /**
     * Reads from the local database; every result, including null, is reported with fromCache
     * false to tell it apart from hits in the in-memory cache.
     */
    AsyncLoader.LoaderProxy<String, Article, SpipeItem, Void, ArticleDetail> mLocalProxy = new AsyncLoader.LoaderProxy<String, Article, SpipeItem, Void, ArticleDetail>() {
        @Override
        public ArticleDetail doInBackground(String url, Article appendInfo, SpipeItem idInfo) {
            return doInBackgroundLoadLocalDetail(url, appendInfo, idInfo);
        }

        @Override
        public void onLoaded(String url, Article receivedInfo, SpipeItem idInfo, Void extra, ArticleDetail d) {
            fireOnLocalDetailLoaded(receivedInfo, idInfo, d, false);
        }
    };

    /**
     * Refetches the article detail with the ad extra string as its third key; the cache is updated
     * only when a callback is still alive to take the refreshed detail.
     */
    AsyncLoader.LoaderProxy<String, Article, String, Void, ArticleDetail> mRefreshProxy = new AsyncLoader.LoaderProxy<String, Article, String, Void, ArticleDetail>() {
        @Override
        public ArticleDetail doInBackground(String url, Article appendInfo, String adExtra) {
            return ArticleDetailLoader.getArticleDetail(false, appendInfo, false, adExtra,mCategory);
        }

        @Override
        public void onLoaded(String url, Article appendInfo, String adExtra, Void extra, ArticleDetail d) {
            IDetailLoaderCallback callBack = mCallBackRef.get();
            if (callBack != null) {
                callBack.onDetailRefreshed(appendInfo, d);
                ArticleDetailCache.updateDetail(url, d);
            }
        }
    };

    /**
     * Loads article info (including any detail ad) with the flags stored in this object at the
     * time the background work runs.
     */
    AsyncLoader.LoaderProxy<String, Article, String, Void, ArticleInfo> mInfoProxy = new AsyncLoader.LoaderProxy<String, Article, String, Void, ArticleInfo>() {
        @Override
        public ArticleInfo doInBackground(String id, Article appendInfo, String adExtra) {
            return loadArticleInfo(id, appendInfo, adExtra, mArticlePage, mUseNewInfoApi, mIsLowActive);
        }

        @Override
        public void onLoaded(String id, Article appendInfo, String adExtra, Void extra, ArticleInfo d) {
            // The silent pre-download is started before the callback is checked, so it runs even
            // if the callback has already been collected.
            startPreDownload(d);
            IDetailLoaderCallback callBack = mCallBackRef.get();
            if (callBack != null) {
                callBack.onArticleInfoLoaded(appendInfo, d);
            }
        }

        // Only a detail ad whose detail type is "app" triggers a pre-download, keyed by its
        // package name, id and log extra.
        private void startPreDownload(ArticleInfo info) {
            if (info != null && info.mDetailAd != null && info.mDetailAd.isDetailTypeOf("app")) {
                DownloaderManagerHolder.getDownloader().getPreDownloadManager()
                        .tryStartSilentDownload(info.mDetailAd.getPackageName(), true, info.mDetailAd.getId(), info.mDetailAd.getLogExtra());
                TLog.d(TAG,"[startPreDownload] detail onLoaded : " + "PreDownloadManger.getInstance(context).hasPreDownLoad(info.detailAppAd.mPackage);  " + info.mDetailAd.getPackageName());
            }
        }
    };

    /**
     * Fetches a raw web page; apLevel is not used in the request and is only handed back to the
     * callback with the response.
     */
    AsyncLoader.LoaderProxy<String, Long, Void, Void, HttpResponseData> mWapProxy = new AsyncLoader.LoaderProxy<String, Long, Void, Void, HttpResponseData>() {
        @Override
        public HttpResponseData doInBackground(String url, Long apLevel, Void extra) {
            long start = System.currentTimeMillis();
            ArrayList<Header> headers = new ArrayList<>();
            // Basic gzip and Accept headers go first, then the user agent and the custom wap
            // headers are appended to the same list.
            addBasicHeader(headers);
            MediaAppUtil.appendUserAgentandWapHeader(headers, mUserAgent, mWapHeaders);
            IArticleService articleService = ServiceManager.getService(IArticleService.class);
            HttpResponseData data = null;
            // Without an IArticleService the request is skipped and the callback receives null
            // data.
            if(articleService != null){
                data = articleService.getHttpWithUrlConnection(url,512000,headers);
            }
            if (TLog.debug()) {
                TLog.d(TAG, "[doInBackground] request for " + url + " cost " + (System.currentTimeMillis() - start) + " ms");
            }
            return data;
        }

        @Override
        public void onLoaded(String url, Long apLevel, Void h5ExtraParams, Void extra, HttpResponseData data) {
            IDetailLoaderCallback callBack = mCallBackRef.get();
            if (callBack != null) {
                callBack.onWapContentLoaded(url, apLevel, data);
            }
        }
    };


    public void setLogExtra(String logExtra) {
        this.logExtra = logExtra;
    }

    public void setFreshlifeSource(String freshlifeSource) {
        mFreshlifeSource = freshlifeSource;
    }

    public void setUseNewInfoApi(boolean useNewInfoApi) {
        mUseNewInfoApi = useNewInfoApi;
    }

    public void setArticlePage(int articlePage) {
        mArticlePage = articlePage;
    }

    public interface AudioListCallBack {
        void onGetAudioList(boolean success, AudioInfoListBean data);
    }

    /**
     * Bound to the main looper; loadLocal and loadLocalToDetail use it to report cache hits on the
     * main thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private  String mCategory;
    private  String mUserAgent;
    private JSONObject mWapHeaders;
    private int mSchemaFlags;
    private long mAdId;
    private SearchInfo mSearchInfo;
    /**
     * Weak so that this loader does not keep the page alive; every onLoaded path reads it again
     * and skips the callback when it is gone.
     */
    private WeakReference<IDetailLoaderCallback> mCallBackRef;
    private AsyncLoader<String, Article, SpipeItem, Boolean, ArticleDetail> mDetailLoader;
private AsyncLoader<String, Article, SpipeItem, Boolean, ArticleDetail> mVideoDetailLoader;
    private AsyncLoader<String, Article, SpipeItem, Void, ArticleDetail> mLocalLoader;
    private AsyncLoader<String, Article, String, Void, ArticleDetail> mRefreshLoader;
    private AsyncLoader<String, Article, String, Void, ArticleInfo> mInfoLoader;
    private AsyncLoader<String, Long, Void, Void, HttpResponseData> mWapLoader;

    /**
     * The handler argument is not stored. mSearchInfo starts as an empty SearchInfo so that
     * loadArticleInfo can read its fields without a null check.
     */
    public DetailLoader(String category, String userAgent, JSONObject wapHeaders,
                        long adId, IDetailLoaderCallback callBack, WeakHandler handler, int schemaFlags) {

        mSchemaFlags = schemaFlags;
        mCategory = category;
        mUserAgent = userAgent;
        mWapHeaders = wapHeaders;
        mAdId = adId;
        mSearchInfo = new SearchInfo();
        mCallBackRef = new WeakReference<IDetailLoaderCallback>(callBack);
        mDetailLoader = new AsyncLoader<String, Article, SpipeItem, Boolean, ArticleDetail>(mProxy);
        mVideoDetailLoader = new AsyncLoader<String, Article, SpipeItem, Boolean, ArticleDetail>(mVideoProxy);
        mLocalLoader = new AsyncLoader<String, Article, SpipeItem, Void, ArticleDetail>(6, 1, mLocalProxy);
        mRefreshLoader = new AsyncLoader<String, Article, String, Void, ArticleDetail>(6, 2, mRefreshProxy);
        mWapLoader = new AsyncLoader<String, Long, Void, Void, HttpResponseData>(6, 1, mWapProxy);
        mInfoLoader = new AsyncLoader<String, Article, String, Void, ArticleInfo>(4,
                1, mInfoProxy);
    }

    /**
     * Decides which server request fetches the detail. An article that is not free, viewed by a
     * logged-in user, goes straight to the purchase request. Otherwise a positive "pseries_id"
     * stashed on idInfo selects the video series request, isVideo selects the video request, and
     * anything else takes the plain article request. A plain result that turns out to be a paid
     * serial is swapped for the purchase detail.
     */
    private ArticleDetail doInBackgroundLoadDetail(String url, Article article, SpipeItem idInfo,boolean isVideo) {
        boolean videoSeries = false;
        if (idInfo instanceof Article){
            // stashPop is called twice, once for the null check and once for the comparison; a
            // series is assumed only when the id is present and greater than zero.
            videoSeries = ((Article) idInfo).stashPop(Long.class, "pseries_id") != null
                    && ((Article) idInfo).stashPop(Long.class, "pseries_id")>0;
        }
        // 是不是付费文章
        IAccountService iAccountService = ServiceManager.getService(IAccountService.class);
        boolean isLogin = false;
        if (iAccountService != null) {
            // Login state decides whether the purchase requests are tried at all; if the account
            // service is missing, the user is treated as logged out.
            isLogin = iAccountService.getSpipeData().isLogin();
        } else {
            TLog.e(TAG, "iAccountService == null");
        }
        // 非免费文章，并且登陆用户继续走下面逻辑，否则走获取文章到界面逻辑。
        if (article != null && !article.isFreeArticle() && isLogin) {
            ArticleDetail articleDetail = ArticleDetailLoader.getPurchaseArticleDetail(false, idInfo,mCategory);
            // The purchase request may return null; the purchase flag is set only on a real
            // result, and null is returned as is.
            if (null != articleDetail) {
                articleDetail.setPurchaseContent(true);
            }
            TLog.i(TAG, "server doInBackgroundLoadDetail#purchase1");
            return articleDetail;
        }

        ArticleDetail detail;
        if (videoSeries){
            TLog.i(TAG, "server doInBackgroundLoadDetail#videoSeries");
            detail = ArticleDetailLoader.getVideoSeriesArticleDetail(idInfo,
                    article == null, null, mCategory);
        }else{
            if(isVideo) {
                //视频文章
                TLog.i(TAG, "server doInBackgroundLoadDetail#video");
                detail = ArticleDetailLoader.getVideoArticleDetail(false, idInfo, article == null,mCategory);
            }else{
                //普通文章
                TLog.i(TAG, "server doInBackgroundLoadDetail#article");
                detail = ArticleDetailLoader.getArticleDetail(false,idInfo, article == null, null,mCategory);
            }
        }
        // 如果是付费内容
        if (detail != null && detail.mSerialData != null && !detail.mSerialData.isFreeNovel() && detail.mPayStatus == null && isLogin) {
            ArticleDetail articleDetail = ArticleDetailLoader.getPurchaseArticleDetail(false, idInfo,mCategory);
            if (null != articleDetail) {
                articleDetail.setPurchaseContent(true);
            }
            TLog.i(TAG, "server doInBackgroundLoadDetail#purchase2");
            return articleDetail;
        }
        return detail;
    }

    /**
     * Tells the callback first, then reports a "cdn_finish_load" monitor event with status 2 for a
     * null detail and 1 otherwise. idInfo stands in for the article in the event when no Article
     * was appended.
     */
    private void onDetailLoaded(String url, Article article, SpipeItem idInfo, Boolean isLocal, ArticleDetail d) {
        IDetailLoaderCallback callBack = mCallBackRef.get();
        if (callBack != null) {

            if (d != null && d.mPayStatus != null) {
                // 是否内购章节 (付费的)
                callBack.onDetailLoaded(url, article, d);
            } else {
                callBack.onDetailLoaded(url, article, d);
            }
        }
        if (article == null && idInfo instanceof Article) {
            article = (Article) idInfo;
        }
        IArticleService articleService = ServiceManager.getService(IArticleService.class);
        if(articleService != null){
            articleService.getMonitorEventService().onArticleDetailMonitor("cdn_finish_load", d == null ? 2 : 1, article);
        }
    }

    /**
     * Shared by the local loader and the in-memory cache paths; the monitor event always uses
     * status 0, so local results can be told apart from server results (1 or 2).
     */
    private void fireOnLocalDetailLoaded(Article article, SpipeItem idInfo, ArticleDetail d, boolean fromCache) {
        TLog.i(TAG,"[fireOnLocalDetailLoaded] method start");
        IDetailLoaderCallback callBack = mCallBackRef.get();
        if (callBack != null) {
            callBack.onLocalDetailLoaded(article, idInfo, d, fromCache);
        }
        if (article == null && idInfo instanceof Article) {
            article = (Article) idInfo;
        }
        IArticleService articleService = ServiceManager.getService(IArticleService.class);
        if(articleService != null){
            articleService.getMonitorEventService().onArticleDetailMonitor("cdn_finish_load",0,article);
        }
    }

    /**
     * Reads the stored detail, passing appendInfo == null as the reuse flag. A stored paid serial
     * without a pay status, viewed by a logged-in user, is replaced by a server purchase fetch.
     * Otherwise the stored detail is returned only if it has content.
     */
    private ArticleDetail doInBackgroundLoadLocalDetail(String url, Article appendInfo, SpipeItem idInfo) {
        ArticleDetail d;
        d = loadLocalDetail(idInfo, appendInfo == null);

        // 如果是付费内容
        IAccountService iAccountService = ServiceManager.getService(IAccountService.class);
        boolean isLogin = false;
        if (iAccountService != null) {
            isLogin = iAccountService.getSpipeData().isLogin();
        } else {
            TLog.e(TAG, "iAccountService == null");
        }
        //首先是本地有详情信息，并且 本地的该文章是付费的（非免费），且用户是登陆了的(收费的)。这时构建一个需要购买的详情页面。
        if (d != null && d.mSerialData != null && !d.mSerialData.isFreeNovel() && d.mPayStatus == null
                && isLogin) {

            TLog.i(TAG, "doInBackgroundLoadLocalDetail#serial");
            // This network call runs on the local loader's background work, so a local load can
            // still reach the server.
            return ArticleDetailLoader.getPurchaseArticleDetail(false, idInfo,mCategory);

        }
        // 本地数据不为空时直接返回。
        if (!isDetailEmpty(d)) {
            TLog.i(TAG, "doInBackgroundLoadLocalDetail#detailEmpty");
            return d;
        } else {
            TLog.i(TAG, "doInBackgroundLoadLocalDetail#null");
            return null;
        }
    }

    /**
     * Treats a detail with null or empty content the same as no detail at all.
     */
    private static boolean isDetailEmpty(ArticleDetail d) {
        return d == null || TextUtils.isEmpty(d.getContent());
    }

    /**
     * Appends to the caller's list rather than replacing it, so headers added earlier are kept and
     * a null list is not allowed.
     */
    public static void addBasicHeader(@NonNull List<Header> heads) {
        heads.add(new BasicHeader("Accept-Encoding", "gzip"));
        heads.add(new BasicHeader("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8"));
    }

    /**
     * Replaces the default empty SearchInfo. If null is passed, the lookup of its fields in
     * loadArticleInfo throws inside that method's try block, so info loads then return null.
     */
    public DetailLoader(String category, String userAgent, JSONObject wapHeaders, long adId,
                        IDetailLoaderCallback callBack, WeakHandler handler, int schemaFlags, SearchInfo searchInfo) {
        this(category, userAgent, wapHeaders, adId, callBack, handler, schemaFlags);
        mSearchInfo = searchInfo;

    }

    /**
     * Any exception from the DAO lookup is swallowed, and it yields null, the same as a missing
     * DAO or a missing row.
     */
    ArticleDetail loadLocalDetail(SpipeItem idInfo, boolean reuse) {
        try {
            ArticleDetailDao articleDetailDao = ServiceManager.getService(ArticleDetailDao.class);
            if (null != articleDetailDao) {
                return articleDetailDao.queryDetail(idInfo, reuse);
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * url is really the article id from the info loader. Returns null at once with no appended
     * article. Any Throwable from the fetch, including one from a null mSearchInfo, is logged and
     * turns into a null result.
     */
    ArticleInfo loadArticleInfo(String url, Article appendInfo, String adExtra, int pageType,
                                boolean checkSharechain,boolean checkDiffhome) {
        ArticleInfo d = null;
        if (appendInfo == null) {
            return null;
        }
        String category = mCategory;
        try {
            d = ArticleInfoFetcher.getArticleInfo(appendInfo, mAdId, category, 0, adExtra,
                    mSchemaFlags,pageType,checkSharechain,logExtra,mFreshlifeSource,mSearchInfo.mSearchId,mSearchInfo.mQuery,checkDiffhome);
        } catch (Throwable e) {
            TLog.w(TAG, "[loadArticleInfo] loadArticleInfo exception: " + e);
        }
        return d;
    }

    public void loadDetail(String url, Article appendInfo, SpipeItem idInfo) {
        TLog.i(TAG,"[loadDetail] loadDetail from net key: " + url);

        mDetailLoader.loadData(url, appendInfo, idInfo, null);
    }

    public void loadVideoDetail(String url , Article article , SpipeItem idInfo){
        TLog.i(TAG,"[loadVideoDetail] loadVideoDetail from net key: " + url);
        mVideoDetailLoader.loadData(url,article,idInfo,null);
    }

    /**
     * Marks the article as not free so that doInBackgroundLoadDetail takes its purchase path,
     * provided the user is logged in. The load runs on mDetailLoader, so the result is also cached
     * under the url.
     */
    public void loadPurchaseDetail(String url, @NotNull Article article, SpipeItem idInfo) {
        if (article != null) {
            article.setArticleFreeStatus(false);
        }
        mDetailLoader.loadData(url, article, idInfo, null);
    }


    public void loadWap(String url, long ap) {
        // The long ap is boxed into the Long key that mWapProxy hands back to onWapContentLoaded.
        mWapLoader.loadData(url, ap, (Void) null, null);
    }

    /**
     * Tries ArticleDetailCache before the database. A cached detail is used, even with empty
     * content, only if an article is known from appendInfo or from the cached detail. A hit is
     * reported with fromCache true, directly when already on the main looper and posted to it
     * otherwise. A miss falls back to mLocalLoader.
     */
    public void loadLocal(String url, final Article appendInfo, final SpipeItem idInfo) {
        TLog.i(TAG,"[loadLocal] loadLocal key: " + url);

        final ArticleDetail d = ArticleDetailCache.getDetail(url);

        if(d != null && (appendInfo != null || d.article != null)) {
            //cache data can be used
            if(mHandler.getLooper() == Looper.myLooper()) {
                fireOnLocalDetailLoaded(appendInfo, idInfo, d,true);
            } else {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        fireOnLocalDetailLoaded(appendInfo, idInfo, d,true);
                    }
                });
            }
        } else {
            mLocalLoader.loadData(url, appendInfo, idInfo, null);
        }
    }


    /**
     * Same as loadLocal, except that a cached detail with empty content counts as a miss. The
     * database is then read, and that path also returns null for empty content.
     */
    public void loadLocalToDetail(String url, final Article appendInfo, final SpipeItem idInfo) {
       TLog.i(TAG,"[loadLocal] loadLocal key: " + url);
        final ArticleDetail d = ArticleDetailCache.getDetail(url);


        // isDetailEmpty checks for null first, so d.article is read here only when d is non-null.
        if(!isDetailEmpty(d) && (appendInfo != null || d.article != null)) {
            //cache data can be used
            if(mHandler.getLooper() == Looper.myLooper()) {
                fireOnLocalDetailLoaded(appendInfo, idInfo, d,true);
            } else {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        fireOnLocalDetailLoaded(appendInfo, idInfo, d,true);
                    }
                });
            }
        } else {
            mLocalLoader.loadData(url, appendInfo, idInfo, null);
        }
    }

    public void loadInfo(String id, Article appendInfo, String adExtra) {
        // Defaults isLowActive to false, which also overwrites any flag left by an earlier call.
        loadInfo(id,appendInfo,adExtra,false);
    }
    public void loadInfo(String id, Article appendInfo, String adExtra,boolean isLowActive) {
        // Stored in a field rather than passed with the request, because the info proxy reads it
        // only when its background work runs.
        mIsLowActive = isLowActive;
        mInfoLoader.loadData(id, appendInfo, adExtra, null);
    }


    public void loadToRefresh(String url, Article appendInfo, String adExtra) {
        mRefreshLoader.loadData(url, appendInfo, adExtra, null);
    }

    /**
     * Resumes the local, detail, refresh, info and wap loaders in that order.
     */
    public void resume() {
        if (mLocalLoader != null) {
            mLocalLoader.resume();
        }

        if (mDetailLoader != null) {
            mDetailLoader.resume();
        }

        if (mRefreshLoader != null) {
            mRefreshLoader.resume();
        }

        if (mInfoLoader != null) {
            mInfoLoader.resume();
        }
        if (mWapLoader != null) {
            mWapLoader.resume();
        }
    }

    /**
     * Pauses the local, detail, refresh, info and wap loaders in that order.
     */
    public void pause() {
        if (mLocalLoader != null) {
            mLocalLoader.pause();
        }
        if (mDetailLoader != null) {
            mDetailLoader.pause();
        }
        if (mRefreshLoader != null) {
            mRefreshLoader.pause();
        }
        if (mInfoLoader != null) {
            mInfoLoader.pause();
        }
        if (mWapLoader != null) {
            mWapLoader.pause();
        }
    }

    /**
     * Stops the local, detail, refresh, info and wap loaders; callbacks are also skipped once the
     * weakly held callback is collected.
     */
    public void stop() {
        if (mLocalLoader != null) {
            mLocalLoader.stop();
        }
        if (mDetailLoader != null) {
            mDetailLoader.stop();
        }
        if (mRefreshLoader != null) {
            mRefreshLoader.stop();
        }
        if (mInfoLoader != null) {
            mInfoLoader.stop();
        }
        if (mWapLoader != null) {
            mWapLoader.stop();
        }
    }

    /**
     * Used by wap requests whose background work runs after this call.
     */
    public void setWapHeaders(JSONObject wapHeaders){
        mWapHeaders = wapHeaders;
    }

    /**
     * Sent as the user agent by wap requests whose background work runs after this call.
     */
    public void setUserAgent(String userAgent){
        mUserAgent = userAgent;
    }

    /**
     * Passed to ArticleInfoFetcher by info loads whose background work runs after this call.
     */
    public void setAdId(long id) {
        mAdId = id;
    }
}

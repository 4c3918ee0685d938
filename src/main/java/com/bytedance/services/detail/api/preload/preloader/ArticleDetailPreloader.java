/*
 * Preloads article details for feed cells and keeps them in a 20-entry LRU cache keyed by item
 * key. preload sends a task to loadData, which queues it on the PreloadDataLoader only when the
 * cache has no usable entry. The loader's proxy runs loadDetail (local DAO first, then network)
 * and passes the result to onDetailLoaded, which caches it, reports monitoring and fires the task
 * callback. Failed tasks may go onto a retry deque that nextJob drains one at a time while
 * mLastFailedTaskRequesting is set. An account-refresh subscriber empties the cache when the user
 * id changes.
 */
package com.bytedance.services.detail.api.preload.preloader;

import android.os.SystemClock;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.android.ttdocker.article.Article;
import com.bytedance.android.ttdocker.article.ArticleDetail;
import com.bytedance.android.ttdocker.cellref.CellRef;
import com.bytedance.article.common.helper.MonitorEventHelper;
import com.bytedance.article.common.model.detail.ArticleDetailCache;
import com.bytedance.article.common.monitor.TLog;
import com.bytedance.article.common.utils.AbsEventSubscriber;
import com.bytedance.article.dao.ArticleDetailDao;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.TTNetworkUtils;
import com.bytedance.common.utility.concurrent.ThreadPlus;
import com.bytedance.framwork.core.monitor.MonitorUtils;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.settings.SettingsManager;
import com.bytedance.services.account.api.IAccountService;
import com.bytedance.services.detail.api.IArticleService;
import com.bytedance.services.detail.api.preload.IArticleDetailPreloadService;
import com.bytedance.services.detail.api.preload.PreloadMonitorBean;
import com.bytedance.services.detail.api.preload.strategy.LoadStrategy;
import com.bytedance.services.detail.api.preload.task.AbsPreloadTask;
import com.bytedance.services.detail.api.preload.task.CellRefPreloadTask;
import com.bytedance.services.detail.api.preload.task.FeedPreloadTask;
import com.bytedance.services.detail.impl.model.DetailCommonConfigData;
import com.bytedance.services.detail.impl.settings.ArticleAppSettings;
import com.bytedance.services.detail.impl.settings.DetailLocalSettingManager;
import com.facebook.imagepipeline.common.Priority;
import com.ss.android.account.bus.event.AccountRefreshEvent;
import com.ss.android.article.base.ImageProvider;
import com.ss.android.article.base.feature.feed.ArticleDetailLoadedEvent;
import com.bytedance.services.app.common.context.api.AppCommonContext;
import com.ss.android.common.lib.AppLogNewUtils;
import com.ss.android.common.load.AsyncLoader;
import com.ss.android.detail.ArticleDetailLoader;
import com.ss.android.image.FrescoUtils;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.messagebus.BusProvider;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.newmedia.network.cronet.CronetPluginAdapter;

import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticleDetailPreloader extends BaseDetailPreloader {

    private static final String TAG = "ArticleDetailPreloader";
    /**
     * Two limits: onDetailLoaded re-queues a failed task only while the deque holds fewer than 50,
     * and addJob clears the deque once it holds more than 100.
     */
    private static final int MAX_RETRY_TASK_COUNT = 50;
    /**
     * A failed task is re-queued only while its getRetryTaskCount() is at most 3.
     */
    private static final int MAX_RETRY_COUNT = 3;

    /**
     * add appends at the tail and pop removes from the head, so retries run first-in first-out.
     * Every access holds mLock.
     */
    private final ArrayDeque<CellRefPreloadTask> mRequestFailedTaskStack = new ArrayDeque<>();
    //标识最后一个type为fail的ref task是否处于请求过程中
    private volatile boolean mLastFailedTaskRequesting = false;
    /**
     * Guards the retry deque and the check-then-set of mLastFailedTaskRequesting in nextJob, so
     * two callers cannot both start a retry.
     */
    private final Object mLock = new Object();

    private final PreloadDataLoader<String, CellRefPreloadTask, Boolean, ArticleDetail> mDetailLoader;
    private final EventBusSubscriber mEventBusSubscriber;
    /**
     * -1 means no user id has been recorded yet. The first account refresh only records the id and
     * does not clear the cache.
     */
    private long mCurrentUid = -1;

    public ArticleDetailPreloader() {
        // Fills the inherited cache field with room for 20 details, evicting least recently used
        // ones.
        mDetailCache = new LruCache<>(20);

        // mProxy is declared further down but is already set here, because Java runs all field
        // initializers before the constructor body.
        mDetailLoader = new PreloadDataLoader<>(mProxy);
        // Cancelling a loader task also cancels the article service's request for the same item
        // key.
        mDetailLoader.setOnCancelListener(new PreloadDataLoader.OnTaskCancelListener<String>() {
            @Override
            public void onTaskCanceled(String key) {
                IArticleService service = ServiceManager.getService(IArticleService.class);
                if (service != null) {
                    service.cancel(key);
                }
            }
        });
        mEventBusSubscriber = new EventBusSubscriber();
        // Registered for the preloader's whole lifetime; destroy unregisters it.
        mEventBusSubscriber.register();
    }

    @Override
    public void preload(AbsPreloadTask task) {
        if (task == null) {
            return;
        }
        if (!(task instanceof CellRefPreloadTask)) {
            return;
        }
        loadData((CellRefPreloadTask) task);
    }

    @Override
    public void nextJob() {
        CellRefPreloadTask task = null;
        synchronized (mLock) {
            if (mRequestFailedTaskStack.size() > 0) {
                if (!mLastFailedTaskRequesting) {
                    mLastFailedTaskRequesting = true;
                    task = mRequestFailedTaskStack.pop();
                }
            }
        }
        if (task != null) {
            loadData(task);
        }
    }

    @Override
    public void addJob(AbsPreloadTask task) {
        if (!(task instanceof CellRefPreloadTask)) {
            return;
        }
        synchronized (mLock) {
            if (mRequestFailedTaskStack.size() > MAX_RETRY_TASK_COUNT * 2) {
                mRequestFailedTaskStack.clear();
            }
            mRequestFailedTaskStack.add((CellRefPreloadTask) task);
        }
    }

    /**
     * Example: if the item is cached and not expired, the callback gets true at once with no load.
     * If it is missing but its key is already queued, the callback also gets true. Only a missing
     * or expired item whose key is not queued starts a new load.
     */
    private void loadData(CellRefPreloadTask task) {
        CellRef cellRef = task.getCellRef();
        if (cellRef == null || cellRef.article == null) {
            callBack(task, false);
            return;
        }
        String itemId = cellRef.article.getItemKey();
        IArticleService service = ServiceManager.getService(IArticleService.class);
        boolean isArticleExpired = false;
        if (service != null) {
            // Without the article service, a cached detail is never treated as expired.
            isArticleExpired = mDetailCache.get(itemId) != null && service.checkIfArticleExpired(mDetailCache.get(itemId));
        }
        //detail为空或者detail过期
        if (mDetailCache.get(itemId) == null || isArticleExpired) {
            ArticleDetailCache.remove(itemId);
            if (!mDetailLoader.isInQueue(itemId)) {
                // false is the isPurchase argument, which the proxy passes through to loadDetail
                // and onDetailLoaded.
                mDetailLoader.loadData(itemId, task, false);
                return;
            }
        }
        //已有可用的预加载数据，或任务已在加载队列中，直接回调
        callBack(task, true);
    }

    @Override
    protected void start() {
        if (mDetailLoader != null) {
            mDetailLoader.resume();
        }
    }

    @Override
    protected void pause() {
        if (mDetailLoader != null) {
            mDetailLoader.pause();
        }
    }

    @Override
    public void cancel(String itemId) {
        if (TextUtils.isEmpty(itemId)) {
            return;
        }
        if (mDetailLoader != null) {
            mDetailLoader.cancelTask(itemId);
        }
    }

    @Override
    public void destroy() {
        if (mDetailLoader != null) {
            mDetailLoader.stop();
        }
        mDetailCache.trimToSize(0);
        if (mEventBusSubscriber != null) {
            mEventBusSubscriber.unregister();
        }
    }

    @Override
    public boolean onPreload(AbsPreloadTask task) {
        return task instanceof CellRefPreloadTask;
    }

    /**
     * Runs from the proxy's doInBackground and returns the detail, possibly null. For
     * FeedPreloadTask it also fills and reports the monitor bean. Error codes: 32 no cell, 31 no
     * article, 2 empty result with network, 1 empty result without network, 4 exception, 0
     * success. Load types: -1 no DAO, 1 local DAO result used, 0 network attempted.
     */
    private static ArticleDetail loadDetail(CellRefPreloadTask task, boolean isPurchase) {
        ArticleDetail detail = null;

        PreloadMonitorBean preloadMonitorBean = null;
        if (task instanceof FeedPreloadTask) {
            preloadMonitorBean = ((FeedPreloadTask) task).getPreloadMonitorBean();
            // The bean of a FeedPreloadTask is used without a null check.
            preloadMonitorBean.loadStart = SystemClock.elapsedRealtime();
        }

        int errorCode = 0;
        CellRef cellRef = task != null ? task.getCellRef() : null;
        if (cellRef == null) {
            errorCode = 32;
        }
        Article article = cellRef != null ? cellRef.article : null;
        if (article == null) {
            // With no cell the article is also null, so this overwrites 32 and the reported code
            // ends up 31.
            errorCode = 31;
        } else {
            article.abPath = DetailLocalSettingManager.INSTANCE.getInfoNewPath();
        }
        boolean isFull = task != null && task.isFull;
        IArticleService service = ServiceManager.getService(IArticleService.class);
        int loadType = 0;
        String errorMsg = null;
        try {
            loadType = -1;
            ArticleDetailDao articleDetailDao = ServiceManager.getService(ArticleDetailDao.class);
            if (articleDetailDao != null) {
                loadType = 1;
                detail = articleDetailDao.queryDetail(article, isFull);
            }
            // A local detail counts only if it is not expired and has non-empty content.
            boolean detailUseful = detail != null && !service.checkIfArticleExpired(detail) && !StringUtils.isEmpty(detail.getContent());
            // 本地数据不可用，或购买请求还没有购买状态时，从网络加载
            boolean needRequest = !detailUseful || (isPurchase && detail.mPayStatus == null);
            if (needRequest) {
                loadType = 0;
                int banPreload = 0;
                if (null != article) {
                    // A stashed value of 1 under this key skips the network request, leaving
                    // detail null and errorCode 1 or 2.
                    Integer integer = article.stashPop(int.class, "ban_article_preload");
                    banPreload = integer == null ? 0 : integer;
                }
                if (banPreload == 1) {
                    detail = null;
                } else if (isPurchase) {
                    detail = ArticleDetailLoader.getPurchaseArticleDetail(true, article, "");
                } else {
                    detail = ArticleDetailLoader.getArticleDetail(true, article, isFull, null, "");
                }
                // errorCode is reset to 0 here because it may still hold 31 or 32 from above.
                if (detail != null && !StringUtils.isEmpty(detail.getContent())) {
                    errorCode = 0;
                } else {
                    if (TTNetworkUtils.isNetworkAvailable(ServiceManager.getService(AppCommonContext.class).getContext())) {
                        errorCode = 2;
                    } else {
                        errorCode = 1;
                    }

                }
            }
        } catch (Throwable throwable) {
            // Any throwable is reported as code 4 with its stack trace. detail keeps whatever was
            // assigned before the failure.
            errorCode = 4;
            errorMsg = Log.getStackTraceString(throwable);
            TLog.w(TAG, "get article detail exception: " + throwable);
        }

        // Success depends only on non-empty content, not on errorCode.
        boolean isSuccess = detail != null && !StringUtils.isEmpty(detail.getContent());
        if (preloadMonitorBean != null) {
            preloadMonitorBean.isSuccess = isSuccess;
            preloadMonitorBean.errorCode = errorCode;
            preloadMonitorBean.loadType = loadType;
            preloadMonitorBean.errorMsg = errorMsg;
            final long loadTime = SystemClock.elapsedRealtime() - preloadMonitorBean.loadStart;
            // Load time is recorded only when a start time exists and the load took under 50,000
            // ms; otherwise the bean's loadTime is left unchanged.
            if (preloadMonitorBean.loadStart > 0 && loadTime < 50000) {
                preloadMonitorBean.loadTime = loadTime;
            }
            monitorPreload(preloadMonitorBean);
        }
        return detail;
    }

    /**
     * Loader callback for every finished load. It invokes the task callback exactly once on every
     * path, including the early returns.
     */
    private void onDetailLoaded(CellRefPreloadTask task, ArticleDetail detail, Boolean isPurchase) {
        // 重置失败任务的请求标记
        mLastFailedTaskRequesting = false;

        boolean isSuccess = false;
        if (task == null) {
            callBack(task, isSuccess);
            return;
        }
        CellRef cellRef = task.getCellRef();
        if (cellRef == null) {
            callBack(task, isSuccess);
            return;
        }
        Article article = cellRef.article;
        if (detail == null || StringUtils.isEmpty(detail.getContent())) {
            int connType = CronetPluginAdapter.INSTANCE.getCurrentConnectionType();
            int retryCount = task.getRetryTaskCount();
            MonitorEventHelper.onArticlePreloadRequestMonitor(connType, retryCount);
            boolean shouldRetryFailedRequest = false;
            DetailCommonConfigData detailCommonConfig = SettingsManager.obtain(ArticleAppSettings.class).getDetailCommonConfig();
            if (detailCommonConfig != null) {
                shouldRetryFailedRequest = detailCommonConfig.isRetryFailedRequest();
            }
            synchronized (mLock) {
                // Re-queues only when all of these hold: retry count at most 3, task not already
                // queued, fewer than 50 queued, and retries enabled in settings. countRetryTask is
                // called just before the task is added.
                if (retryCount <= MAX_RETRY_COUNT &&
                        !mRequestFailedTaskStack.contains(task) &&
                        mRequestFailedTaskStack.size() < MAX_RETRY_TASK_COUNT) {
                    if (shouldRetryFailedRequest) {
                        task.countRetryTask();
                        mRequestFailedTaskStack.add(task);
                    }
                }
            }

            if (article != null) {
                // On failure, both the article's abPath and the shared info-new path are cleared.
                article.abPath = null;
                DetailLocalSettingManager.INSTANCE.setInfoNewPath(null);
            }
        } else {
            // After a success, draining continues when this was a retried task or retries are
            // waiting, and no retry is in flight. The flag was reset above, so it is true only if
            // another nextJob set it since.
            boolean shouldContinue = (task.getRetryTaskCount() > 0 || mRequestFailedTaskStack.size() > 0) && !mLastFailedTaskRequesting;
            if (shouldContinue) {
                nextJob();
            }
        }

        if (detail != null && !StringUtils.isEmpty(detail.getContent()) && article != null) {
            article.mContentLoaded = true;
            isSuccess = true;
            String itemId = article.getItemKey();
            boolean isLogin = false;
            // Paid serial content: what goes into the cache depends on login and whether purchase
            // status is known.
            if (detail.mSerialData != null && !detail.mSerialData.isFreeNovel()) {
                IAccountService iAccountService = ServiceManager.getService(IAccountService.class);
                if (iAccountService != null) {
                    isLogin = iAccountService.getSpipeData().isLogin();
                } else {
                    TLog.e(TAG, "iAccountService == null");
                }
                if (detail.mPayStatus == null || !isLogin) {
                    // 没有购买状态或未登录时，仅在缓存为空时缓存
                    if (mDetailCache.get(itemId) == null) {
                        mDetailCache.put(itemId, detail);
                    }
                    // 已登录时再请求一次购买信息
                    if (isLogin && isPurchase != null && !isPurchase && !mDetailLoader.isInQueue(itemId)) {
                        // A logged-in user whose detail lacks purchase info gets a second load
                        // with isPurchase true. When that load returns, isPurchase is true, so no
                        // third request follows, and a detail that now has mPayStatus overwrites
                        // the cache at the branch below.
                        mDetailLoader.loadData(itemId, task, true);
                    }
                } else {
                    // 已有购买状态的登录用户直接缓存
                    mDetailCache.put(itemId, detail);
                }
            } else {
                // Non-paid content is cached only if absent, and the first-image prefetch happens
                // only on that insertion.
                if (mDetailCache.get(itemId) == null) {
                    if (task.willUpdateArticle() && detail.article == null) {
                        // Attaches the task's article when the task asks for it and the detail has
                        // none.
                        detail.article = article;
                    }
                    mDetailCache.put(itemId, detail);
                    preloadFirstImage(detail);
                }
            }

            // 通知详情已加载
            BusProvider.post(new ArticleDetailLoadedEvent());
        }

        callBack(task, isSuccess);
    }

    /**
     * Does nothing while the feed scrolls, when the setting is off, off Wi-Fi, or for a null
     * detail. Otherwise it submits a low-priority disk-cache prefetch of only the first image URL
     * on a ThreadPlus worker.
     */
    private void preloadFirstImage(ArticleDetail detail) {
        if (mIsFeedScrolling) {
            TLog.i(TAG, "preloadFirstImage return while scroll");
            return;
        }
        ArticleAppSettings articleAppSettings = SettingsManager.obtain(ArticleAppSettings.class);
        DetailCommonConfigData detailCommonConfig = articleAppSettings.getDetailCommonConfig();
        if (detailCommonConfig == null || !detailCommonConfig.useFirstImagePreload) {
            return;
        }
        if (!TTNetworkUtils.isWifi(ServiceManager.getService(AppCommonContext.class).getContext())) {
            return;
        }
        if (detail == null) {
            return;
        }
        List<ImageInfo> mWebPImageDetailList = null;
        // Picks the WebP list or the plain image list according to ImageProvider; the variable
        // holds either one despite its name.
        if (ImageProvider.isDetailWebPResources()) {
            mWebPImageDetailList = detail.mWebPImageDetailList;
        } else {
            mWebPImageDetailList = detail.mImageDetailList;
        }
        if (mWebPImageDetailList != null && mWebPImageDetailList.size() > 0) {
            final ImageInfo imageInfo = mWebPImageDetailList.get(0);
            if (imageInfo != null && imageInfo.mImage != null && !TextUtils.isEmpty(imageInfo.mImage.url)) {
                final String firstImageUrl = imageInfo.mImage.url;
                ThreadPlus.submitRunnable(new Runnable() {
                    @Override
                    public void run() {
                        TLog.i(TAG, "preloadFirstImage");
                        FrescoUtils.prefetchImageToDiskCache(firstImageUrl, null, Priority.LOW);
                    }
                });
            }
        }
    }

    /**
     * Connects the loader to this class: doInBackground calls loadDetail and onLoaded calls
     * onDetailLoaded. Neither uses the item key.
     */
    private final AsyncLoader.LoaderProxy<String, CellRefPreloadTask, Boolean, Void, ArticleDetail> mProxy = new AsyncLoader.LoaderProxy<String, CellRefPreloadTask, Boolean, Void, ArticleDetail>() {
        @Override
        public ArticleDetail doInBackground(String itemId, CellRefPreloadTask cellRefPreloadTask, Boolean isPurchase) {
            return loadDetail(cellRefPreloadTask, isPurchase);
        }

        @Override
        public void onLoaded(String itemId, CellRefPreloadTask cellRefPreloadTask, Boolean isPurchase, Void unused, ArticleDetail detail) {
            onDetailLoaded(cellRefPreloadTask, detail, isPurchase);
        }
    };

    /**
     * Returns the live cache object, so changes made by callers affect this preloader.
     */
    public LruCache<String, ArticleDetail> getDetailCache() {
        return mDetailCache;
    }

    @Override
    public boolean isTaskInQueue(String itemId) {
        return mDetailLoader.isInQueue(itemId);
    }

    public boolean isTaskRunning(String itemId) {
        return mDetailLoader.isRunning(itemId);
    }

    private class EventBusSubscriber extends AbsEventSubscriber {

        @Subscriber
        private void onAccountRefeshReceived(AccountRefreshEvent event) {
            IAccountService iAccountService = ServiceManager.getService(IAccountService.class);
            long tempUid = 0;
            if (iAccountService != null) {
                tempUid = iAccountService.getSpipeData().getUserId();
            } else {
                TLog.e(TAG, "iAccountService == null");
            }
            if (event == null) {
                return;
            }
            if (mCurrentUid == -1) {
                mCurrentUid = tempUid;
                return;
            }
            if (tempUid == mCurrentUid || tempUid == mCurrentUid) {
                return;
            }
            mCurrentUid = tempUid;
            mDetailCache.evictAll();
        }
    }

    /**
     * Puts integer fields in result, load_time in floatingResult and error_msg in stringResult.
     * MonitorUtils receives them as three objects, and AppLog receives one flat merged copy. A
     * throwable inside the try is logged and skips both reports.
     */
    public static void monitorPreload(PreloadMonitorBean preloadMonitorBean) {
        JSONObject result = new JSONObject();
        JSONObject floatingResult = new JSONObject();
        JSONObject stringResult = new JSONObject();
        LoadStrategy loadStrategy = ServiceManager.getService(IArticleDetailPreloadService.class).getPreLoadStrategy();
        try {
            result.put("result", preloadMonitorBean.isSuccess ? 0 : 1);
            result.put("error_code", preloadMonitorBean.errorCode);
            floatingResult.put("load_time", preloadMonitorBean.loadTime);
            result.put("load_type", preloadMonitorBean.loadType);
            // With org.json, putting a null value removes the key, so error_msg is absent when no
            // error message was recorded.
            stringResult.put("error_msg", preloadMonitorBean.errorMsg);
            result.put("cancel_strategy", loadStrategy.mCancelStrategy);

            JSONObject dataV3 = new JSONObject();
            try {
                // Keys are merged in order, so a later object would overwrite an earlier one's
                // key; the three objects here share no keys.
                addAll(result, dataV3);
                addAll(floatingResult, dataV3);
                addAll(stringResult, dataV3);
            } catch (JSONException e) {
                TLog.w(TAG, "monitorEvent", e);
            }
            MonitorUtils.monitorEvent("article_preload_result", result, floatingResult, stringResult);
            AppLogNewUtils.onEventV3("article_preload_result", dataV3);
        } catch (Throwable e) {
            TLog.e(TAG, "monitorPreload fail ", e);
        }
    }

    /**
     * Copies top-level entries only; putOpt skips null values, and a null source or target makes
     * this a no-op.
     */
    private static void addAll(JSONObject from, JSONObject to) throws JSONException {
        if (from == null || to == null) {
            return;
        }
        Iterator<String> keys = from.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            to.putOpt(key, from.get(key));
        }
    }
}

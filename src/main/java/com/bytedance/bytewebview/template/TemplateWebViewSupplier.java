/*
 * Keeps preloaded template WebViews in two LRU pools and hands them out by template id. One pool
 * has a single slot for template ids listed as permanent in the preload settings, and the other
 * holds the rest. Preloading looks up the PreloadTask and TemplateSnapshot kept by
 * PreloadTaskManager, then either reuses the snapshot's WebView or schedules
 * TemplateWebViewFactory on the main thread with this supplier passed in. get turns a snapshot
 * into something the caller can show, and builds a WebView on the spot when the template allows
 * it. Entries that a pool evicts release their snapshot in PreloadTaskManager, while explicit
 * removals do not.
 */
package com.bytedance.bytewebview.template;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.util.LruCache;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

import com.bytedance.bytewebview.logger.BwLogger;
import com.growingio.android.sdk.agent.VdsAgent;

import java.util.List;

class TemplateWebViewSupplier {
    private static final String TAG = "TemplateWebView.".concat(TemplateWebViewSupplier.class.getSimpleName());
    private final Context mContext;
    private static final int WEBVIEW_POOL_SIZE_LIMIT = 5;
    private static final String PRELOAD_ERROR_MESSAGE = "预加载前请调用 ByteWebViewManager.getInstance().registerTemplateWebViewSetting(ByteTemplateDelegate" +
            ".ITemplateWebViewCacheSetting）为该模版设置样式";
    private static final long IDLE_HANDLER_WAIT_TIME = 1 * 1000L;
    /**
     * Total pool size from calculateMaxPoolSize, always between 2 and 5; one slot goes to the
     * permanent pool and the rest to mCacheWebViews.
     */
    private final int mMaxCacheWVSize;
    private final static int PERMANENT_TEMPLATE_SIZE = 1;
    private final DetectLruCache<String, WebView> mPermanentWebViews;
    private final DetectLruCache<String, WebView> mCacheWebViews;
    private final List<String> mPermanentTemplateIds;
    /**
     * Main-thread queue, filled lazily by initMainQueueAndCacheWebView on the first preload; it is
     * null until then.
     */
    private MessageQueue mMainMessageQueue;
    private Handler mMainHandler;

    TemplateWebViewSupplier(Context context) {
        mContext = context;
        // Example: a configured size of 3 gives 3 here, so the regular pool below holds 2
        // WebViews; a size of 0 or 1 gives 2, and a size of 8 gives 5.
        mMaxCacheWVSize = calculateMaxPoolSize(TemplateManager.getInstance().getPreloadSetting().getMaxCacheWebViewSize());
        mPermanentWebViews = new DetectLruCache<>(PERMANENT_TEMPLATE_SIZE);
        mCacheWebViews = new DetectLruCache<>(mMaxCacheWVSize - PERMANENT_TEMPLATE_SIZE);
        // Read once here; a null list makes isPermanentTemplate treat every id as regular.
        mPermanentTemplateIds = TemplateManager.getInstance().getPreloadSetting().getPermanentTemplateIds();
        mMainHandler = new Handler(Looper.getMainLooper());
    }

    void cleanCache() {
        // evictAll reports each entry as evicted, so DetectLruCache releases every cached
        // template's snapshot in PreloadTaskManager.
        mCacheWebViews.evictAll();
        mPermanentWebViews.evictAll();
    }

    public void removeWebViewById(String templateId) {
        BwLogger.w(TAG, "lrucache removeWebViewById " + templateId);
        // remove reports evicted=false, so unlike eviction this keeps the snapshot in
        // PreloadTaskManager; only the regular pool is touched, and a permanent template's WebView
        // stays.
        mCacheWebViews.remove(templateId);
    }

    void preloadTemplateWebView(String templateId) {
        PreloadTask task = PreloadTaskManager.getInstance().getPreloadTask(templateId);
        if (task == null) {
            BwLogger.w(TAG, "#preloadTemplateWebView task == null");
            return;
        }
        if (task.getTemplateInfo() == null) {
            TemplateUtils.logD(TAG, "TemplateInfo is null");
            return;
        }
        TemplateSnapshot snapshot = PreloadTaskManager.getInstance().getTemplateSnapshot(templateId);
        if (snapshot == null) {
            TemplateUtils.logD(TAG, "can not create a new WebView");
            return;
        }

        // A snapshot that can reuse its WebView gets its timing fields zeroed and is marked
        // LOADED; no new WebView is scheduled.
        if (snapshot.shouldReuse()) {
            resetWebViewStatus(snapshot);
            snapshot.setWebViewState(WebViewState.LOADED);
            TemplateUtils.logD(TAG, "submitWhenIsNotCreating: reuse WebView for " + task.getTemplateInfo().getTemplateId());
            return;
        }
        if (!snapshot.canCreate()) {
            return;
        }
        // The state turns CREATING before scheduling, since the WebView itself is only built later
        // on the main thread.
        snapshot.setWebViewState(WebViewState.CREATING);
        submitWhenIsNotCreating(task, snapshot);
    }

    private void submitWhenIsNotCreating(@NonNull PreloadTask task, final TemplateSnapshot templateSnapshot) {

        if (task.getTemplateInfo() == null) {
            TemplateUtils.logD(TAG, "submitWhenIsNotCreating: task.getTemplateInfo() == null");
            return;
        }
        submitPreCacheWebView(task, templateSnapshot);

    }

    private void resetWebViewStatus(TemplateSnapshot webViewStatus) {
        WebViewInfo specialInfo = webViewStatus.getWebViewInfo();
        specialInfo.setTemplateCreateTime(0);
        specialInfo.setTemplateLoadStartTime(0);
        specialInfo.setRenderStartTime(0);
    }

    private void submitPreCacheWebView(@NonNull final PreloadTask task, final TemplateSnapshot templateSnapshot) {
        // Creation waits for the main thread to go idle, with a timed fallback after
        // IDLE_HANDLER_WAIT_TIME (1 s). Whichever fires first cancels the other, so
        // tryCreateWebView runs once per call, and both run on the main thread.
        if (mMainMessageQueue != null) {
            final Object createTaskToken = new Object();
            final MessageQueue.IdleHandler idleHandler = new MessageQueue.IdleHandler() {
                @Override
                public final boolean queueIdle() {
                    // Drops the timed fallback posted under this call's createTaskToken.
                    mMainHandler.removeCallbacksAndMessages(createTaskToken);
                    new TemplateWebViewFactory(TemplateWebViewSupplier.this)
                            .tryCreateWebView(new MutableContextWrapper(mContext), task, templateSnapshot);
                    // Returning false removes the idle handler after this single run.
                    return false;
                }
            };
            mMainMessageQueue.addIdleHandler(idleHandler);
            // Posted under createTaskToken so the idle handler can cancel it.
            mMainHandler.postAtTime(new Runnable() {
                @Override
                public void run() {
                    // No idle came within the wait, so the idle handler is removed before creating
                    // here.
                    mMainMessageQueue.removeIdleHandler(idleHandler);
                    new TemplateWebViewFactory(TemplateWebViewSupplier.this)
                            .tryCreateWebView(new MutableContextWrapper(mContext), task, templateSnapshot);
                }
            }, createTaskToken, SystemClock.uptimeMillis() + IDLE_HANDLER_WAIT_TIME);
        } else {
            // Looper.myQueue must be called in mainThread, so we post task when mMainQueue is null .
            initMainQueueAndCacheWebView(task, templateSnapshot);
        }
    }

    private void initMainQueueAndCacheWebView(PreloadTask task, TemplateSnapshot templateSnapshot) {
        // Looper.getQueue exists from API 23, so there the main queue is read directly from any
        // thread and the submit retries at once with the queue set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mMainMessageQueue = Looper.getMainLooper().getQueue();
            submitPreCacheWebView(task, templateSnapshot);
        } else {
            // Below API 23 the queue lookup and the retried submit run later on the main thread
            // through mMainHandler.
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    mMainMessageQueue = Looper.myQueue();
                    submitPreCacheWebView(task, templateSnapshot);
                }
            });
        }
    }

    void addCacheWebView(@NonNull String templateId, @NonNull WebView webView) {
        TemplateSnapshot snapshot = PreloadTaskManager.getInstance().getTemplateSnapshot(templateId);
        if (snapshot == null) {
            return;
        }
        // The snapshot gets this WebView even when the pool already holds another one for the id.
        snapshot.setWebView(webView);
        if (isPermanentTemplate(templateId)) {
            addCacheWebView(mPermanentWebViews, templateId, webView);
        } else {
            addCacheWebView(mCacheWebViews, templateId, webView);
        }

    }

    /**
     * Keeps the first WebView stored per id, so a second add for the same id leaves the pool
     * unchanged. A put into a full pool evicts the least recently used entry and releases its
     * snapshot; for example, with a regular pool of 1, caching template B pushes out A.
     */
    private void addCacheWebView(LruCache<String, WebView> webViewLruCache, String templateId, WebView webView) {
        WebView existWebView = webViewLruCache.get(templateId);
        if (existWebView != null) {
            return;
        }
        webViewLruCache.put(templateId, webView);
    }

    /**
     * LruCache.get also marks the entry as most recently used, so this check changes eviction
     * order.
     */
    boolean containWebView(String templateId) {
        if (isPermanentTemplate(templateId)) {
            return mPermanentWebViews.get(templateId) != null;
        } else {
            return mCacheWebViews.get(templateId) != null;
        }
    }

    TemplateSnapshot get(Context context, String templateId) {
        TemplateSnapshot snapshot = PreloadTaskManager.getInstance().getTemplateSnapshot(templateId);
        PreloadTask task = PreloadTaskManager.getInstance().getPreloadTask(templateId);
        if (snapshot == null || task == null) {
            return null;
        }
        // When the snapshot holds a usable WebView but the template does not allow WebView reuse,
        // the pooled entry is dropped through remove, so nothing is released. PreloadTaskManager
        // then gets a fresh IDLE snapshot, and the method goes on with whatever
        // replaceTemplateSnapshot returns.
        if (!snapshot.shouldCreateNewWebView() && !task.getTemplateInfo().isWebViewReuse()) {
            TemplateSnapshot newSnapshot = new TemplateSnapshot(null, new WebViewInfo(WebViewState.IDLE));
            if (isPermanentTemplate(templateId)) {
                mPermanentWebViews.remove(templateId);
            } else {
                mCacheWebViews.remove(templateId);
            }
            snapshot = PreloadTaskManager.getInstance().replaceTemplateSnapshot(templateId, newSnapshot);
        }
        BwLogger.d("tpl_info", "get TemplateSnapshot " + snapshot.shouldCreateNewWebView());
        // Without a usable WebView the result is null, unless the template asks for creation on
        // get. In that case a fresh FROME_NEW snapshot is returned, holding a WebView built now
        // from the caller's context; this method stores it in neither PreloadTaskManager nor a
        // pool.
        if (snapshot.shouldCreateNewWebView()) {
            if (task.getTemplateInfo().alwaysCreateWebViewWhileGet()) {
                snapshot = new TemplateSnapshot(null, new WebViewInfo(WebViewState.IDLE));
                snapshot.setWebViewState(WebViewState.FROME_NEW);
                snapshot.setWebView(createWebView(context, task));
            } else {
                return null;
            }
        }

        return snapshot;
    }


    /**
     * Returns null when the task has no WebView factory; a null from the factory is logged and
     * passed on. The context is wrapped so that recycle and releaseWebView can later swap its base
     * context.
     */
    private WebView createWebView(Context context, PreloadTask task) {
        if (task.getWebViewFactory() == null) {
            return null;
        }
        WebView webView = task.getWebViewFactory().create(replaceContext(context), false);
        if (webView == null) {
            BwLogger.w(TAG, "#createWebView webView == null");
        }
        return webView;
    }

    /**
     * Prepares a WebView for keeping; a null WebView is ignored. It stops loading, rebinds the
     * MutableContextWrapper to the supplier's context so the caller's context is no longer held,
     * then loads about:blank. The same load goes to VdsAgent.loadUrl when VdsAgent.isRightClass
     * accepts the WebView loadUrl signature.
     */
    void recycle(String templateId, WebView webView) {
        if (webView != null) {
            webView.stopLoading();
            recycleContext(webView, mContext);
            webView.loadUrl("about:blank");
            if (VdsAgent.isRightClass("android/webkit/WebView", "loadUrl", "(Ljava/lang/String;)V",
                    "android/webkit/WebView")) {
                VdsAgent.loadUrl((View) webView, "about:blank");
            }
        }
    }

    private Context replaceContext(Context context) {
        if (context == null) {
            return null;
        }
        MutableContextWrapper mutableContextWrapper = new MutableContextWrapper(context);
        return mutableContextWrapper;
    }

    /**
     * Only a WebView whose context is a MutableContextWrapper, as createWebView supplies, is
     * rebound; any other context is left as is, and a null target context does nothing.
     */
    private void recycleContext(@NonNull WebView recycleWebView, Context context) {
        if (context == null) {
            return;
        }
        Context contextWrapper = recycleWebView.getContext();
        if (contextWrapper instanceof MutableContextWrapper) {
            ((MutableContextWrapper) contextWrapper).setBaseContext(context);
        }
    }

    private boolean isPermanentTemplate(String templateId) {
        if (mPermanentTemplateIds == null) {
            return false;
        }
        return mPermanentTemplateIds.contains(templateId);
    }

    /**
     * LruCache that releases a template's snapshot in PreloadTaskManager whenever a String key is
     * evicted, either by size overflow or by evictAll.
     */
    static class DetectLruCache<K, V> extends LruCache<K, V> {

        /**
         * @param maxSize for caches that do not override {@link #sizeOf}, this is
         *                the maximum number of entries in the cache. For all other caches,
         *                this is the maximum sum of the sizes of the entries in this cache.
         */
        public DetectLruCache(int maxSize) {
            super(maxSize);
        }

        @Override
        protected void entryRemoved(boolean evicted, K key, V oldValue, V newValue) {
            // remove and a put that replaces a value report evicted=false, so they release
            // nothing.
            if (evicted && key instanceof String) {
                PreloadTaskManager.getInstance().releaseSnapshot((String) key);
            }
        }
    }

    /**
     * Detaches a non-null WebView from its clients, listeners and parent, and pauses it; with
     * reuse false it is also stopped and destroyed. It leaves the view hierarchy before destroy,
     * and its context is rebound to the supplier's context at the end in both cases.
     */
    void releaseWebView(WebView webView, boolean reuse) {
        webView.setWebViewClient(null);
        webView.setWebChromeClient(null);
        // The null chrome client also goes to VdsAgent.setWebChromeClient when
        // VdsAgent.isRightClass accepts that method signature.
        if (VdsAgent.isRightClass("android/webkit/WebView", "setWebChromeClient", "(Landroid/webkit/WebChromeClient;)V",
                "android/webkit/WebView")) {
            VdsAgent.setWebChromeClient(webView, null);
        }
        ViewParent viewParent = webView.getParent();
        if (viewParent instanceof ViewGroup) {
            ((ViewGroup) viewParent).removeView(webView);
        }
        webView.onPause();
        if (!reuse) {
            webView.stopLoading();
            webView.destroy();
        }
        webView.setOnTouchListener(null);
        webView.setDownloadListener(null);
        recycleContext(webView, mContext);
    }

    /**
     * Clamps the configured size to the range 2 to 5; the floor of 2 leaves the regular pool at
     * least one slot after the permanent one.
     */
    private int calculateMaxPoolSize(int prefMaxPoolSize) {
        if (prefMaxPoolSize <= 1) {
            return 2;
        } else if (prefMaxPoolSize > WEBVIEW_POOL_SIZE_LIMIT) {
            return WEBVIEW_POOL_SIZE_LIMIT;
        } else {
            return prefMaxPoolSize;
        }
    }
}

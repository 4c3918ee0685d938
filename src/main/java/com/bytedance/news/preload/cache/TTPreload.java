/*
 * Holds a process-wide preloader that submits URLs and data for fetching into a shared cache and
 * reads cached entries back, built once from a static config. setConfig must run before
 * getInstance. The first getInstance call then builds the instance, fills every unset config value
 * with a default and wires the cache, executor and fetcher into one Dispatcher. The nested Builder
 * is the public entry point: preload and templatePreload turn its settings into an Action and pass
 * it to loadSingleUrl or loadUrls, which check the strategy, the open flag and the URL filters
 * before dispatching. getSource reads back through the same cache, while cancel, clearCache, pause
 * and resume act on queued work or stored entries.
 */
package com.bytedance.news.preload.cache;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebResourceResponse;

import com.bytedance.frameworks.runtime.decouplingframework.ServiceManager;
import com.bytedance.news.preload.cache.api.Callback;
import com.bytedance.news.preload.cache.api.DataParser;
import com.bytedance.news.preload.cache.api.IBusinessCache;
import com.bytedance.news.preload.cache.api.IPreLoadData;
import com.bytedance.news.preload.cache.api.ISourceData;
import com.bytedance.news.preload.cache.api.RequestCacheValidator;
import com.bytedance.services.storagemanager.api.ITTStorageManagerService;
import com.bytedance.services.storagemanager.api.ITTStorageModule;
import com.ss.alog.middleware.ALogService;

import java.io.File;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public class TTPreload {
    /**
     * Bare constructor for tests: it skips all setup, so every field except the scheme filter list
     * keeps its default value and the instance has no cache, dispatcher or filters to work with.
     */
    @VisibleForTesting
    TTPreload() {
    }

    /**
     * Fallback user agent applied only in the constructor, when the config gives none or an empty
     * one; Builder requests inherit it through getUserAgent unless they set their own.
     */
    private static final String DEFAULT_UA = "Mozilla/5.0 (Linux; Android 9; MIX 3 Build/PKQ1.180729.001; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/68.0.3440.91 Mobile Safari/537.36 JsSdk/2 NewsArticle/7.0.4 NetType/wifi";
    private static final String TAG = "TTPreload";
    /**
     * Static, and overwritten from the config when the instance is built. When true, misuse such
     * as a second setConfig or pause on a foreign executor throws instead of being ignored, and
     * extra logging runs.
     */
    static boolean DEBUG = false;
    private static final String KEY_CLEAN_DATABASE = "clean_database";
    /**
     * Host substrings that a URL must contain; a null or empty list turns host filtering off in
     * isSupport.
     */
    private List<String> mHostFilters;
    private Context mContext;
    private ExecutorService mExecutorService;
    private Cache mCache;
    private FetcherResultCallback mFetcherResultCallback;
    private Dispatcher mDispatcher;
    private IStrategy mStrategy;
    /**
     * Master switch for submitting and serving preloads. It is seeded once from
     * IStrategy.usePreload at construction and changed afterwards only through
     * isOpenPreload(boolean).
     */
    private boolean isOpenPreload;
    /**
     * Matched by substring in isContains, so a scheme such as "https" already passes through the
     * "http" entry.
     */
    private List<String> mSchemeFilters = Arrays.asList("http", "https");
    private IBusinessCache mBusinessCacheWrapper;
    /**
     * 24*60*60 is int arithmetic (86,400), widened to long by 1000L, giving 604,800,000 ms for
     * seven days; used when a Builder leaves its cache time at 0.
     */
    private static final long DEFAULT_CACHE_TIME = 24*60*60*1000L*7L; // 7 DAY
    /**
     * Written only under the class lock in getInstance; volatile so the unlocked first check there
     * sees a fully built instance.
     */
    private static volatile TTPreload singleton;
    private ITTStorageModule mStorageModule;
    /**
     * First config passed to setConfig; later calls never replace it, so the instance is always
     * built from this one.
     */
    private static volatile TTPreLoadConfig sConfig;
    private Fetcher mFetcher;
    private boolean mIsQueueTask;
    /**
     * Volatile because Builder calls on any thread read it while setUserAgent may replace it.
     */
    private volatile String mUserAgent;

    /**
     * Fills each unset config value with a default before creating the Dispatcher, because the
     * dispatcher, the storage module and the business cache wrapper receive the resolved cache,
     * executor and fetcher rather than the raw config.
     */
    private TTPreload(TTPreLoadConfig config){
        mContext = config.getContext();
        mExecutorService = config.getExecutorService();
        mCache = config.getCache();
        mFetcher = config.getFetcher();
        mUserAgent = config.getUserAgent();
        mStrategy = config.getStrategy();
        // Assigns the static flag, so it governs the debug checks of this class and its Builder
        // everywhere, not just for this instance.
        DEBUG = config.isDebug();
        mIsQueueTask = config.isIsQueueTask();
        // Computed before the cache default because both the default disk cache and the storage
        // module use this directory; a null directory reaches the storage module as a null path.
        File cacheDir = CacheConfig.getCacheDirectory(mContext.getApplicationContext());
        if (mCache == null) {
            mCache = DiskLruCacheWrapper.create(cacheDir, CacheConfig.getCacheSize());
        }
        if (mExecutorService == null) {
            // Only this default executor type supports pause and resume; a config executor of
            // another type makes those calls no-ops, or makes them throw in debug.
            mExecutorService = new PreloadExecutorService();
            ((PreloadExecutorService)mExecutorService).setContinue(new Continue());
        }

        // A null HostFilter falls back to DefaultFilter; a given filter's list is used as
        // returned, and a null list means no host filtering in isSupport.
        if (config.getHostFilters() == null) {
            mHostFilters = new DefaultFilter().filter();
        } else {
            mHostFilters = config.getHostFilters().filter();
        }

        if (mFetcher == null) {
            mFetcher = new OkHttpFetcher();
        }

        if ( TextUtils.isEmpty( mUserAgent ) ) {
            mUserAgent = DEFAULT_UA;
        }

        // Without a strategy, preloading starts off and stays off until isOpenPreload(true) is
        // called; with one, usePreload is asked once here, not on every request.
        if (mStrategy == null) {
            isOpenPreload = false;
        } else {
            isOpenPreload = mStrategy.usePreload();
        }
        // Read straight from the config field because the config has no getter for it; null when
        // never set.
        mFetcherResultCallback = config.mFetcherResultCallback ;

        mDispatcher = new Dispatcher(mExecutorService, mCache, mFetcher, this, mIsQueueTask);

        // Registered only when the storage manager service is available; otherwise the module is
        // created but never registered.
        mStorageModule = new TTPreloadStorageModule(mCache, cacheDir == null ? null : cacheDir.getAbsolutePath());

        ITTStorageManagerService storageManagerService = ServiceManager.getService(
                ITTStorageManagerService.class);

        if (storageManagerService != null) {
            storageManagerService.registerModule(mStorageModule);
        }

        mBusinessCacheWrapper = new BusinessCacheWrapper(mDispatcher, mCache);

        // Queues a database clean as the last construction step, keyed by a fixed TemplateKey so
        // it is not tied to any URL.
        mDispatcher.dispatchDBClean(TemplateAction.newTemplateBuilder()
                .key(new TemplateKey(KEY_CLEAN_DATABASE))
                .build());
    }


    public FetcherResultCallback getFetcherResultCallback() {
        return mFetcherResultCallback;
    }

    public static TTPreLoadConfig getConfig() {
        return sConfig;
    }

    /**
     * Per-request hook: usePreload is read once at construction, canPreLoad(url, type) is checked
     * for single-URL and template actions, and canPreLoad(data) for data actions. A false answer
     * drops the request without logging.
     */
    public interface IStrategy {

        /**
         * 是否可以预请求。提供给开发者用于控制预请求
         *
         * */
        boolean usePreload();

        boolean canPreLoad(final String originUrl, final String type);

        boolean canPreLoad(final IPreLoadData preLoadData);

        /**
         * 已废弃
         * */
        @Deprecated
        boolean willDisableUa(final String originUrl);

        /**
         * 已废弃
         * */
        @Deprecated
        String dynamicUa(final String originUrl);
    }

    /**
     * Builds the same UrlKey that Builder.preload uses for a single URL, so the dispatcher can
     * match the queued action; empty URLs are ignored.
     */
    public void cancel(final String originUrl) {
        if (TextUtils.isEmpty(originUrl)) {
            return;
        }

        UrlKey key = new UrlKey(originUrl);
        mDispatcher.dispatchCancel(Action.newBuilder()
                .originUrl(originUrl)
                .key(key)
                .build());
    }



    /**
     * Sends an action with no URL and no key to the dispatcher's cancel path.
     */
    public void cancelAll() {
        mDispatcher.dispatchCancel(Action.newBuilder().build());
    }

    /**
     * Works only with the PreloadExecutorService created as the default; with a custom executor it
     * throws in debug and otherwise returns without effect.
     */
    public void pause() {
        if (!(mExecutorService instanceof PreloadExecutorService)) {
            if (DEBUG) {
                throw new IllegalArgumentException("unavailable call, config ExecutorService isn't instanceof PreloadExecutorService");
            }
            return;
        }

        ((PreloadExecutorService) mExecutorService).pause();
    }

    /**
     * Counterpart of pause, with the same executor check.
     */
    public void resume() {
        if (!(mExecutorService instanceof PreloadExecutorService)) {
            if (DEBUG) {
                throw new IllegalArgumentException("unavailable call, config ExecutorService isn't instanceof PreloadExecutorService");
            }
            return;
        }

        ((PreloadExecutorService) mExecutorService).resume();
    }

    /**
     * Unlike clearCache(), this goes through the dispatcher: it hands over a persistent task of
     * type 1 that carries the shared cache, under the URL's UrlKey. Empty URLs are ignored.
     */
    public void clearCache(final String originUrl) {

        if (TextUtils.isEmpty(originUrl)) {
            return;
        }

        UrlKey key = new UrlKey(originUrl);

        mDispatcher.dispatchPersistent(TemplateAction.newTemplateBuilder()
                .key(key)
                .persistentTask(PersistentTask.newBuilder().taskType(1).cache(mCache).build())
                .build());
    }

    /**
     * Calls clear on the whole shared cache from the calling thread, bypassing the dispatcher.
     */
    public void clearCache() {
        mCache.clear();
    }

    /**
     * Returns null when no config has been set, or throws instead in debug. Otherwise it builds
     * the singleton on the first call with double-checked locking and rechecks sConfig inside the
     * lock.
     */
    @Nullable
    public static TTPreload getInstance() {
        if (sConfig == null && DEBUG) {
            throw new IllegalStateException("TTPreloadConfig is null");
        }
        if (singleton == null) {
            synchronized (TTPreload.class) {
                if (singleton == null && sConfig != null) {
                    singleton = new TTPreload(sConfig);
                }
            }
        }
        return singleton;
    }

    /**
     * Keeps only the first config. Once one is stored, a later call throws in debug and is ignored
     * otherwise, even if the instance has not been built yet.
     */
    public static void setConfig(final TTPreLoadConfig config){
        synchronized (TTPreload.class) {
            if(sConfig != null){
                if(DEBUG){
                    throw new IllegalStateException("Singleton instance already exists.");
                }
            } else {
                sConfig = config;
            }
        }
    }

    /**
     * Overrides the value seeded from the strategy; the next getSource, loadSingleUrl or loadUrls
     * call reads the new value.
     */
    public void isOpenPreload(boolean open) {
        isOpenPreload = open;
    }

    public boolean isOpenPreload() {
        return isOpenPreload;
    }

    /**
     * Substring test, not equality: "https" matches the entry "http", and a host such as
     * "m.example.com" matches any entry it contains. Null or empty input never matches.
     */
    private boolean isContains(List<String> filter,String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        for(String scheme : filter) {
            if (url.contains(scheme)) {
                return true;
            }
        }
        return false;
    }

    boolean isSupport(Uri uri) {
        if (!isContains(mSchemeFilters,uri.getScheme())) {
            return false;
        }
        if ( mHostFilters != null && !mHostFilters.isEmpty()) {
            return isContains(mHostFilters, uri.getHost());
        }
        return true;
    }

    boolean isSupport(String url) {

        return isSupport(Uri.parse(url));
    }

    /**
     * Returns null for an empty URL, when preloading is off or when the URL fails isSupport.
     * Otherwise it looks the entry up under the UrlKey that single-URL submissions use, and
     * Util.fetchCache decides what comes back.
     */
    public SourceData getSource(final String originUrl) {

        if (TextUtils.isEmpty(originUrl)) {
            ALogService.eSafely(TAG, "getSource empty url");
            return null;
        }

        if (isOpenPreload) {
            if (DEBUG) {
                ALogService.iSafely(TAG, "请求preload_cache===" + originUrl);
            }

            if (isSupport(originUrl)) {
                UrlKey key = new UrlKey(originUrl);
                return Util.fetchCache(mCache, key);
            }
        }

        return null;
    }

    public IBusinessCache getBusinessCache() {
        return mBusinessCacheWrapper;
    }

    public InputStream getInputStream(ISourceData sourceData) {
        return Util.getInputStream(sourceData);
    }

    public WebResourceResponse newResponse(ISourceData sourceData) {
        return Util.newResponse(sourceData);
    }

    /**
     * Releases the TemplateDbManager tied to the stored context; the singleton itself remains in
     * place.
     */
    public void release() {
        TemplateDbManager.getInstance(mContext).release();
    }

    /**
     * Gate for single-URL and template actions, applied in order: a non-empty URL and tag, the
     * strategy's canPreLoad veto, the open flag, then isSupport. Only actions that pass all four
     * reach dispatchSubmit. Builder always supplies a tag, defaulting to "NoTag".
     */
    void loadSingleUrl( final Action action) {
        if (action == null || TextUtils.isEmpty(action.getOriginUrl()) || TextUtils.isEmpty(action.getTag())) {
            ALogService.eSafely(TAG, "load empty url or tag");
            return;
        }

        if (mStrategy != null) {
            if (!mStrategy.canPreLoad(action.getOriginUrl(), action.getType())) {
                return;
            }
        }


        if (isOpenPreload) {
            if (isSupport(action.getOriginUrl())) {
                if (DEBUG) {
                    ALogService.iSafely(TAG, "注册=" + action.getOriginUrl());
                }

                if (mDispatcher != null) {
                    mDispatcher.dispatchSubmit(action);
                }
            } else {
                if (DEBUG) {
                    ALogService.iSafely(TAG, "不支持注册=" + action.getOriginUrl());
                }
            }
        } else {
            if(DEBUG) {
                ALogService.iSafely(TAG, "没有打开TTPreload");
            }
        }
    }


    /**
     * Gate for IPreLoadData actions: it needs data and a tag, then the strategy's data-based
     * canPreLoad and the open flag. Unlike loadSingleUrl, it applies no scheme or host filter
     * before dispatchPreData.
     */
    void loadUrls( final Action action) {
        if (action == null || action.getPreLoadData() == null || TextUtils.isEmpty(action.getTag())) {
            ALogService.eSafely(TAG, "load empty data or tag");
            return;
        }

        if (mStrategy != null) {
            if (!mStrategy.canPreLoad(action.getPreLoadData())) {
                return;
            }
        }

        if (isOpenPreload) {
            if (mDispatcher != null) {
                mDispatcher.dispatchPreData(action);
            }
        } else if ( !isOpenPreload && DEBUG ) {
            ALogService.iSafely(TAG, "没有打开TTPreload");
        }
    }

    public String getUserAgent() {
        return mUserAgent;
    }

    /**
     * DEFAULT_UA is applied only at construction, so a null or empty value set here is passed on
     * to later Builder requests that set no user agent of their own.
     */
    public void setUserAgent(String userAgent) {
        mUserAgent = userAgent;
    }

    Context getContext() {
        return mContext;
    }


    /**
     * Plain settings holder. The private constructor copies each value, so later changes do not
     * reach an instance that is already built; unset values stay null or false and get defaults
     * there.
     */
    public static class TTPreLoadConfig {
        private boolean mDebug = false;
        private Context mContext;
        private ExecutorService mExecutorService;
        private Cache mCache;
        private FetcherResultCallback mFetcherResultCallback;
        private HostFilter mHostFilters;
        private Fetcher mFetcher;
        private String mUserAgent;
        private IStrategy mStrategy;
        private boolean mIsQueueTask;

        public TTPreLoadConfig(Context context) {
            mContext = context;
        }

        public ExecutorService getExecutorService() {
            return mExecutorService;
        }

        public Cache getCache() {
            return mCache;
        }

        public HostFilter getHostFilters() {
            return mHostFilters;
        }

        public Fetcher getFetcher(){
            return mFetcher;
        }

        public String getUserAgent(){
            return mUserAgent;
        }

        public Context getContext(){
            return mContext;
        }

        public boolean isIsQueueTask() {
            return mIsQueueTask;
        }

        public boolean isDebug() {
            return mDebug;
        }

        public TTPreLoadConfig setCache(Cache cache) {
            mCache = cache;
            return this;
        }

        public TTPreLoadConfig setExecute(ExecutorService ex) {
            mExecutorService = ex;
            return this;
        }

        public TTPreLoadConfig setHostFilter(HostFilter f) {
            mHostFilters = f;
            return this;
        }

        public TTPreLoadConfig setFetcherResultCallback(FetcherResultCallback value) {
            mFetcherResultCallback = value ;
            return this;
        }

        public TTPreLoadConfig setUserAgent(String ua) {
            mUserAgent = ua;
            return this;
        }

        public TTPreLoadConfig setFetcher( Fetcher fetcher){
            mFetcher = fetcher;
            return this;
        }

        public TTPreLoadConfig setStrategy(IStrategy strategy) {
            mStrategy = strategy;
            return this;
        }

        public TTPreLoadConfig setIsQueueTask(boolean queueTask) {
            mIsQueueTask = queueTask;
            return this;
        }

        public IStrategy getStrategy() {
            return mStrategy;
        }

        public TTPreLoadConfig setDebug(boolean debug) {
            mDebug = debug;
            return this;
        }
    }

    /**
     * Per-request description. The IPreLoadData constructor routes the request through loadUrls
     * and the URL constructor through loadSingleUrl; templatePreload needs the URL constructor
     * because it returns early without a URL.
     */
    public static class Builder {

        private String mUrl;
        private String mResType;
        private IPreLoadData mPreloadData;
        private Callback mCallback;
        private String mTag;
        private Priority mPriority;
        /**
         * 0 means unset: preload replaces it with DEFAULT_CACHE_TIME, but templatePreload passes
         * it on unchanged.
         */
        private long mCacheTimeMs;
        private String mRequestUserAgent = null;
        private Map<String, String> mHeaders;
        private Fetcher mFetcher;
        private RequestCacheValidator mRequestCacheValidator;

        public Builder(@NonNull IPreLoadData data) {
            mPreloadData = data;
        }

        public Builder(@NonNull String url) {
            mUrl = url;
        }

        /**
         * 设置缓存数据校验器
         * */
        public Builder setRequestCacheValidater(RequestCacheValidator validator) {
            mRequestCacheValidator = validator;
            return this;
        }

        /**
         * 设置优先级
         * */
        public Builder setPriority(Priority priority) {
            mPriority = priority;
            return this;
        }

        /**
         * 设置Tag
         * */
        public Builder setTag( @NonNull String tag) {
            mTag = tag;
            return this;
        }

        /**
         * 设置headers
         * */
        public Builder setHeaders(@NonNull Map<String, String> headers) {
            mHeaders = headers;
            return this;
        }

        /**
         * 设置自定义请求userAgent
         * */
        public Builder setRequestUserAgent(String userAgent) {
            mRequestUserAgent = userAgent;
            return this;
        }

        /**
         * 默认缓存7天
         * */
        public Builder setCacheTimeMs(long ms) {
            mCacheTimeMs = ms;
            return this;
        }

        /**
         * 设置资源类型
         * */
        public Builder setResType(String type) {
            mResType = type;
            return this;
        }

        public Builder setCallback(Callback callback) {
            mCallback = callback;
            return this;
        }

        public Builder fetcher(Fetcher fetcher){
            mFetcher = fetcher;
            return this;
        }

        /**
         * Fills in defaults for tag, priority and cache time, then takes the request user agent or
         * else the instance's. If there is no instance because no config was set, the request is
         * dropped silently, or getInstance throws in debug.
         */
        public void preload() {

            if (TextUtils.isEmpty(mTag)) {
                mTag = "NoTag";
            }

            if (mPriority == null) {
                mPriority = Priority.NORMAL;
            }

            if (mCacheTimeMs == 0) {
                mCacheTimeMs = DEFAULT_CACHE_TIME;
            }

            String ua = mRequestUserAgent;

            if(TextUtils.isEmpty( ua ) && getInstance() != null ){
                ua = getInstance().getUserAgent();
            }


            // Data requests carry no key or URL of their own; single URLs are keyed by a UrlKey of
            // the URL, the same key that getSource and cancel build.
            if (mPreloadData != null) {
                Action action = Action.newBuilder()
                        .tag(mTag)
                        .callback(mCallback)
                        .headers(mHeaders)
                        .preLoadData(mPreloadData)
                        .cacheTime(mCacheTimeMs)
                        .priority(mPriority)
                        .requestUserAgent(ua)
                        .fetcher(mFetcher)
                        .build();

                if(getInstance() != null) {
                    getInstance().loadUrls(action);
                }
            } else {
                Action action = Action.newBuilder()
                        .key(new UrlKey(mUrl))
                        .tag(mTag)
                        .originUrl(mUrl)
                        .headers(mHeaders)
                        .type(mResType)
                        .priority(mPriority)
                        .callback(mCallback)
                        .cacheTime(mCacheTimeMs)
                        .requestUserAgent(ua)
                        .fetcher(mFetcher)
                        .build();
                if(getInstance() != null) {
                    getInstance().loadSingleUrl(action);
                }
            }
        }

        /**
         * Returns early unless templateId, templateDataKey, dataParser and the builder URL are all
         * present. The action is keyed by a TemplateKey of templateDataKey rather than a UrlKey of
         * the URL, yet it still passes through loadSingleUrl and its URL checks.
         */
        public void templatePreload(final String templateId, final String templateDataKey,  final DataParser dataParser){

            if (TextUtils.isEmpty(templateId) || TextUtils.isEmpty(templateDataKey) || dataParser == null || TextUtils.isEmpty(mUrl)) {
                if (DEBUG) {
                    Log.w(TAG, "TextUtils.isEmpty(templateId) || TextUtils.isEmpty(requestKey) || dataParser == null "
                            + "|| TextUtils.isEmpty(mUrl),直接返回了不走预加载");
                }
                return;
            }
            if (TextUtils.isEmpty(mTag)) {
                mTag = "NoTag";
            }

            if (mPriority == null) {
                mPriority = Priority.NORMAL;
            }
            String ua = mRequestUserAgent;

            if(TextUtils.isEmpty( ua ) && getInstance() != null ){
                ua = getInstance().getUserAgent();
            }

            Action action = TemplateAction.newTemplateBuilder()
                    .key(new TemplateKey(templateDataKey))
                    .tag(mTag)
                    .requestUserAgent(ua)
                    .originUrl(mUrl)
                    .type(mResType)
                    .priority(mPriority)
                    .headers(mHeaders)
                    .callback(mCallback)
                    .cacheTime(mCacheTimeMs)
                    .cacheValidator(mRequestCacheValidator)
                    .dataParser(dataParser)
                    .templateId(templateId)
                    .fetcher(mFetcher)
                    .build();

            if(getInstance() != null) {
                getInstance().loadSingleUrl(action);
            }
        }
    }
}

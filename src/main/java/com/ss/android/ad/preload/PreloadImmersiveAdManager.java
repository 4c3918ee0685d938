/*
 * Fetches immersive-ad preload data for each site id, keeps the parsed PreloadWrapper in the
 * base-class cache, and starts resource downloads for it. loadData checks its input, reuses an
 * unexpired cache entry and waits for a preload handler. It then queues a PreloadImmersiveAdTask
 * on the shared executor, which runs the request, caches and persists the wrapper, reports through
 * ImmersivePreloadCallback and hands the sorted models to PreloadAdResourceManager. Two per-site
 * count maps sit beside the cache, and all three are saved to and restored from one
 * shared-preferences JSON string. Skipped or failed loads report null to the callback when one is
 * given.
 */
package com.ss.android.ad.preload;

import android.text.TextUtils;

import com.bytedance.article.common.monitor.stack.ExceptionMonitor;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.ttnet.utils.RetrofitUtils;
import com.ss.android.ad.AdDependManager;
import com.ss.android.ad.immersive.ImmersiveAdData;
import com.ss.android.ad.preload.model.PreloadModelV2;
import com.ss.android.ad.preload.model.PreloadWrapper;
import com.ss.android.common.app.AbsApplication;
import com.ss.android.db.SharePrefHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预加载管理类
 */
public class PreloadImmersiveAdManager extends BasePreloadManager<String, PreloadWrapper> {
    private static final String SP_NAME = "IMMERSIVE_PRELOAD_DATA";
    private static final String IMMERSIVE_KEY_NAME = "immersive_ad_preload_map";

    public static final String TAG = "PreloadImmersiveAdManager";
    public static final String AD_IMMERSIVE_PRELOAD_URL_V3 = "/api/ad/preload_ad/v3/";

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile PreloadImmersiveAdManager mInstance;

    // 初始化preloadHandler的重试次数
    private int mInitImmersivePreloadHandlerRetryCount;
    private static final int MAX_INIT_PRELOAD_HANDLER_RETRY_COUNT = 3;

    /**
     * Maps a site id to the number of images already preloaded. It is changed through the
     * accessors below and written to storage only when saveImmersiveMapsToSp runs.
     */
    private HashMap<String, Integer> mImmersiveImagePreloadedCount = new HashMap<>();
    /**
     * Maps a site id to the number of models with resource type 2 from that site's last successful
     * fetch; the task sets it.
     */
    private HashMap<String, Integer> mImmersiveImageNeedPreloadCount = new HashMap<>();
    private AbsApplication mApplication;
    private SharePrefHelper mSpHelper;

    /**
     * Registers with the shared executor, then sizes the cache from AdDependManager's immersive
     * preload size, then restores persisted entries into it.
     */
    private PreloadImmersiveAdManager() {
        mApplication = AbsApplication.getInst();
        mSpHelper = SharePrefHelper.getInstance(mApplication, SP_NAME);
        mPreloadExecutor.registerPreloadManager(this);
        resizeCache(AdDependManager.inst().getImmersivePreloadSize());
        // sp存储初始化
        readImmersiveMapsFromSp();
    }

    /**
     * Returns false when no IAdPreloadConfig service is registered.
     */
    @Override
    public boolean isPreloadEnable() {
        IAdPreloadConfig config = ServiceManager.getService(IAdPreloadConfig.class);
        return config != null && config.isImmersiveEnable();
    }

    public static PreloadImmersiveAdManager getInstance() {
        if (mInstance == null) {
            synchronized (PreloadImmersiveAdManager.class) {
                if (mInstance == null) {
                    mInstance = new PreloadImmersiveAdManager();

                }
            }
        }
        return mInstance;
    }

    /**
     * Writes one JSON object with the keys immersive_preload_map (site id to wrapper JSON),
     * immersive_preload_count_map and immersive_need_preload_count_map under IMMERSIVE_KEY_NAME. A
     * JSONException abandons the whole write, so the previously stored string stays.
     */
    private void saveImmersiveMapsToSp() {
        try {
            JSONObject immersiveDataMap = new JSONObject();
            JSONObject preloadDataInEntrySetFromCache = new JSONObject();
            for (Map.Entry<String, PreloadWrapper> entry : getPreloadDataInEntrySetFromCache()) {
                preloadDataInEntrySetFromCache.put(String.valueOf(entry.getKey()), entry.getValue().toJson());
            }
            immersiveDataMap.put("immersive_preload_map", preloadDataInEntrySetFromCache);

            JSONObject preloadCountMap = new JSONObject();
            for (Map.Entry<String, Integer> entry : mImmersiveImagePreloadedCount.entrySet()) {
                preloadCountMap.put(String.valueOf(entry.getKey()), entry.getValue());
            }
            immersiveDataMap.put("immersive_preload_count_map", preloadCountMap);

            JSONObject needCountMap = new JSONObject();
            for (Map.Entry<String, Integer> entry : mImmersiveImageNeedPreloadCount.entrySet()) {
                needCountMap.put(String.valueOf(entry.getKey()), entry.getValue());
            }
            immersiveDataMap.put("immersive_need_preload_count_map", needCountMap);
            mSpHelper.setPref(IMMERSIVE_KEY_NAME, immersiveDataMap.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reverses saveImmersiveMapsToSp. An empty stored string restores nothing, and each missing
     * section is skipped on its own. optInt turns a non-numeric count into 0. A malformed string
     * stops at the JSONException and keeps whatever was already restored.
     */
    private void readImmersiveMapsFromSp() {
        String preloadDataMapStr = mSpHelper.getPref(IMMERSIVE_KEY_NAME, "");
        if (!TextUtils.isEmpty(preloadDataMapStr)) {
            try {
                JSONObject immersiveDataMap = new JSONObject(preloadDataMapStr);
                JSONObject preloadDataMap = immersiveDataMap.optJSONObject("immersive_preload_map");
                if (preloadDataMap != null) {
                    Iterator<String> it = preloadDataMap.keys();
                    String key;
                    JSONObject jsonObject;
                    while (it.hasNext()) {
                        key = it.next();
                        jsonObject = preloadDataMap.optJSONObject(key);
                        putPreloadDataIntoCache(key, PreloadWrapper.fromJson(jsonObject));
                    }
                }

                JSONObject preloadCountMaps = immersiveDataMap.optJSONObject("immersive_preload_count_map");
                if (preloadCountMaps != null) {
                    Iterator<String> it = preloadCountMaps.keys();
                    String key;
                    int count;
                    while (it.hasNext()) {
                        key = it.next();
                        count = preloadCountMaps.optInt(key);
                        mImmersiveImagePreloadedCount.put(key, count);
                    }
                }

                JSONObject needPreloadCountMaps = immersiveDataMap.optJSONObject("immersive_need_preload_count_map");
                if (needPreloadCountMaps != null) {
                    Iterator<String> it = needPreloadCountMaps.keys();
                    String key;
                    int count;
                    while (it.hasNext()) {
                        key = it.next();
                        count = needPreloadCountMaps.optInt(key);
                        mImmersiveImageNeedPreloadCount.put(key, count);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Clears the cache and both count maps, then persists the empty state so a restart does not
     * bring back old entries.
     */
    @Override
    public void clearCache() {
        super.clearCache();
        mImmersiveImageNeedPreloadCount.clear();
        mImmersiveImagePreloadedCount.clear();
        saveImmersiveMapsToSp();
    }

    /**
     * Overload with no callback, so results are not reported.
     */
    public void loadData(final long adId, final String sideId, final String source, final int preloadWeb) {
        loadData(adId, sideId, source, preloadWeb, null);
    }

    public void loadData(final long adId, final String sideId, final String source, final int preloadWeb, final ImmersivePreloadCallback callback) {
        // A non-positive ad id, an empty site id, a dead executor or disabled preload is rejected
        // at once with a null report.
        if (adId <= 0 || StringUtils.isEmpty(sideId) || !mPreloadExecutor.isStillAlive() || !isPreloadEnable()) {
            if (callback != null) {
                callback.onImmersiveDataLoaded(null);
            }
            return;
        }

        // 已缓存且未过期（开屏来源除外）时直接回调
        final PreloadWrapper wrapper = getPreloadDataFromCache(sideId);
        // The splash source always refetches, even when a valid entry exists.
        if (wrapper != null && wrapper.getExpireSeconds() > System.currentTimeMillis() && !"splash".equals(source)) {
            if (callback != null) {
                callback.onImmersiveDataLoaded(ImmersivePreloadImpl.newInstance(sideId));
            }
            return;
        }
        preparePreloadHandler();
        if (mPreloadHandler == null) {
            // The retry count only ever grows, across all calls. Once three delayed retries have
            // run in total, any call that still finds no handler reports null at once. Each retry
            // goes through every check above again.
            if (mInitImmersivePreloadHandlerRetryCount < MAX_INIT_PRELOAD_HANDLER_RETRY_COUNT) {
                getMainHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mInitImmersivePreloadHandlerRetryCount++;
                        loadData(adId, sideId, source, preloadWeb, callback);
                    }
                }, 500);
            } else {
                if (callback != null) {
                    callback.onImmersiveDataLoaded(null);
                }
            }
            return;
        }
        // The tag, built from the ad id and site id, identifies this task in the executor
        // callbacks.
        final String tag = PreloadAdUtils.createPreloadImmersiveAdTag(adId, sideId);
        mPreloadExecutor.offerTask(PreloadImmersiveAdTask.PRIORITY, new PreloadImmersiveAdTask(adId, sideId, source, preloadWeb, callback), tag, new PreloadExecutor.BasePreloadCallbacks() {
            @Override
            public void afterOffer(PreloadExecutor.PreloadTask task, boolean result) {
                super.afterOffer(task, result);
                // The tag check ties the report to this task. A false result means the executor
                // did not accept it, so the caller gets null.
                if (task.getTag().equals(tag) && !result && callback != null) {
                    callback.onImmersiveDataLoaded(null);
                }
            }
        });
    }

    /**
     * Returns 0 for an unknown key instead of null.
     */
    public int getPreloadedImageCount(String key) {
        Integer count = mImmersiveImagePreloadedCount.get(key);
        if (count == null) {
            return 0;
        } else {
            return count;
        }
    }

    /**
     * Updates memory only; the value is stored on the next saveImmersiveMapsToSp call.
     */
    public void putPreloadedImageCount(String key, int count) {
        mImmersiveImagePreloadedCount.put(key, count);
    }

    public int getNeedPreloadImageCount(String key) {
        Integer count = mImmersiveImageNeedPreloadCount.get(key);
        if (count == null) {
            return 0;
        } else {
            return count;
        }
    }

    public void putNeedPreloadImageCount(String key, int count) {
        mImmersiveImageNeedPreloadCount.put(key, count);
    }

    /*------------------------------ 请求相关 ------------------------------*/

    private class PreloadImmersiveAdTask implements Runnable {
        /**
         * Priority passed to offerTask when this task is queued.
         */
        public static final int PRIORITY = 1000;
        private long mAdId;
        private String mSiteId;
        private String mSource;
        private int mPreloadWeb;
        private ImmersivePreloadCallback mCallback;

        /**
         * adData holds the ad id.
         */
        PreloadImmersiveAdTask(long adData, String siteId, String source, int preloadWeb, ImmersivePreloadCallback callback) {
            mAdId = adData;
            mSiteId = siteId;
            mSource = source;
            mPreloadWeb = preloadWeb;
            mCallback = callback;
        }

        @Override
        public void run() {
            // Set once the success callback fires, so the catch block never reports null after a
            // result was delivered.
            boolean notified = false;
            try {
                final PreloadWrapper wrapper = new PreloadWrapper(mPreloadWeb);
                // Even with preload disabled, the wrapper is cached for the site without being
                // persisted, and the caller gets null.
                if (!wrapper.enablePreload()) {
                    putPreloadDataIntoCache(mSiteId, wrapper);
                    if (mCallback != null) {
                        mCallback.onImmersiveDataLoaded(null);
                    }
                    return;
                }
                // Unlike the case above, nothing is cached when use of preload is off.
                boolean isEnable = wrapper.enableUsePreload();
                if (!isEnable) {
                    if (mCallback != null) {
                        mCallback.onImmersiveDataLoaded(null);
                    }
                    return;
                }
                // Blocks on the network call. The returned array only signals success and its
                // contents are not read here; requestPreloadData fills the wrapper in place.
                JSONArray cacheHitArray = requestPreloadData(wrapper, AD_IMMERSIVE_PRELOAD_URL_V3, mAdId, createPreloadQueryMap(mAdId, mSiteId, mSource));
                if (cacheHitArray == null) {
                    if (mCallback != null) {
                        mCallback.onImmersiveDataLoaded(null);
                    }
                    return;
                }
                // 接口成功返回之后，存储数据
                putPreloadDataIntoCache(mSiteId, wrapper);
                // Saved before the need count below is updated, so that count reaches storage only
                // on a later save.
                saveImmersiveMapsToSp();

                if (mCallback != null) {
                    notified = true;
                    mCallback.onImmersiveDataLoaded(ImmersivePreloadImpl.newInstance(mSiteId));
                }

                // The callback has already fired; without models there is nothing to download.
                if (wrapper.getPreloadModels() == null) {
                    return;
                }
                // Copied into a new list because the filtering and sorting below change it in
                // place.
                List<PreloadModelV2> preloadModels = new ArrayList<>();
                preloadModels.addAll(wrapper.getPreloadModels().values());
                // filterImmersivePreloadList works on preloadModels in place: on 4G it keeps only
                // the first-page models, and on every network it sorts them by level, highest
                // first. It returns the count.
                mImmersiveImageNeedPreloadCount.put(mSiteId, filterImmersivePreloadList(wrapper, preloadModels));
                // 开始预加载
                PreloadAdResourceManager.getInstance().load(preloadModels,
                        0, mAdId, true, mSiteId);
                Logger.d(TAG, "begin to preload data , adId: " + mAdId);
            } catch (Throwable throwable) {
                // Any throwable, including network and JSON errors from requestPreloadData, goes
                // to the monitor. If no result was delivered yet, the callback then gets null.
                ExceptionMonitor.ensureNotReachHere(throwable);
                Logger.d(TAG, "loading data occured exception, adId: " + mAdId);
                if (!notified && mCallback != null) {
                    mCallback.onImmersiveDataLoaded(null);
                }
            }
        }

        /**
         * Counts the models left after filtering whose resource type equals 2; the caller stores
         * this as the site's need-preload count.
         */
        private int filterImmersivePreloadList(final PreloadWrapper wrapper, List<PreloadModelV2> models) {
            NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType(mApplication);
            // On 4G a model is kept only if the canvas lists its resource URL among first-page
            // resources. With no canvas or no list, every model is removed.
            if (networkType == NetworkUtils.NetworkType.MOBILE_4G) {
                CollectionsKt.retainAll(models, new Function1<PreloadModelV2, Boolean>() {
                    @Override
                    public Boolean invoke(PreloadModelV2 model) {
                        if (wrapper.getCanvas() != null && wrapper.getCanvas().getFirstPageResources() != null) {
                            return wrapper.getCanvas().getFirstPageResources().contains(model.getResourceUrl());
                        }
                        return false;
                    }
                });
            }
            Collections.sort(models, new Comparator<PreloadModelV2>() {
                @Override
                public int compare(PreloadModelV2 o1, PreloadModelV2 o2) {
                    // Sorts by level, highest first: levels 1, 3, 2 become 3, 2, 1.
                    // Collections.sort is stable, so equal levels keep their order.
                    return o2.getLevel() - o1.getLevel();
                }
            });

            int needPreloadImageCount = CollectionsKt.filter(models, new Function1<PreloadModelV2, Boolean>() {
                @Override
                public Boolean invoke(PreloadModelV2 model) {
                    return model.getResourceType() == 2;
                }
            }).size();

            return needPreloadImageCount;
        }
    }

    /**
     * Receives ImmersivePreloadImpl.newInstance(siteId) on success, or null when loading is
     * skipped or fails.
     */
    public interface ImmersivePreloadCallback {
        void onImmersiveDataLoaded(ImmersiveAdData immersivePreloadImpl);
    }

    /**
     * An empty site id or source is left out, and the source goes under utm_source. For example,
     * adId 42, site "s1" and an empty source give {creative_id=42, site_id=s1}.
     */
    private Map<String, String> createPreloadQueryMap(long adId, String siteId, String context) {
        Map<String, String> queryMap = new HashMap<>();
        queryMap.put("creative_id", String.valueOf(adId));
        if (!StringUtils.isEmpty(siteId)) {
            queryMap.put("site_id", siteId);
        }
        if (!StringUtils.isEmpty(context)) {
            queryMap.put("utm_source", context);
        }
        return queryMap;
    }

    /**
     * Returns null, which the caller treats as failure, on an empty body, a message other than
     * success, null data, no preload models, or a missing or empty ad_id array. The wrapper is
     * filled from data before the last two checks, so it can hold models even when null is
     * returned.
     */
    private JSONArray requestPreloadData(PreloadWrapper wrapper, String url, long adId, Map<String, String> queryMap) throws Exception {
        // url is the relative path passed to getPreload together with the query map; execute waits
        // for the response.
        String nullableBody = (String) RetrofitUtils.createSsService("https://preload.example", IPreloadApi.class).getPreload(url, queryMap).execute().body();
        if (StringUtils.isEmpty(nullableBody)) {
            return null;
        }
        JSONObject json = new JSONObject(nullableBody);
        if (!"success".equals(json.optString("message")) || json.isNull("data")) {
            return null;
        }
        JSONObject data = json.optJSONObject("data");
        wrapper.generatePreloadWrapper(data);
        if (wrapper.getPreloadModels() == null || wrapper.getPreloadModels().isEmpty()) {
            return null;
        }
        JSONArray cacheHitArray = data.optJSONArray("ad_id");
        if (cacheHitArray == null || cacheHitArray.length() == 0) {
            return null;
        }
        return cacheHitArray;
    }
}

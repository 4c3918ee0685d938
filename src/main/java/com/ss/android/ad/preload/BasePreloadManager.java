/*
 * Keeps a generic LRU cache of preload models keyed by K, with every read and write gated by
 * isPreloadEnable. Subclasses can override isPreloadEnable, the removal hook cacheEntryRemoved,
 * and the loop lifecycle callbacks. The class also provides a lazily created main-thread handler
 * and a worker handler taken from the shared PreloadExecutor.
 */
package com.ss.android.ad.preload;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.LruCache;

import com.ss.android.ad.preload.model.IPreloadModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 预加载管理分发中心, 管理预加载的LRU缓存
 *
 */
public class BasePreloadManager<K, M extends IPreloadModel> implements IPreloadManager, IPreloadCache<K, M> {

    /**
     * The LruCache here does not override sizeOf, so every entry counts as 1 and the cache holds
     * at most 5 models until resizeCache changes the limit.
     */
    private static final int DEFAULT_MAX_PRELOAD_SIZE = 5;
    protected Handler mPreloadHandler;

    private LruCache<K, M> mPreloadCache;
    protected PreloadExecutor mPreloadExecutor;

    // 预加载数据的主线程handler，用于更新UI
    private volatile Handler mMainHandler;

    public BasePreloadManager() {
        mPreloadExecutor = PreloadExecutor.getInstance();
        mPreloadCache = new LruCache<K, M>(DEFAULT_MAX_PRELOAD_SIZE) {
            @Override
            protected void entryRemoved(boolean evicted, K key, M oldValue, M newValue) {
                // The hook runs on eviction (evicted true), and also when put replaces a value or
                // evictAll and resize remove entries.
                BasePreloadManager.this.cacheEntryRemoved(evicted, key, oldValue, newValue);
            }
        };
    }

    @Override
    @Nullable
    public M getPreloadDataFromCache(K key) {
        // 预加载没有开放配置，直接返回null
        if (!isPreloadEnable()) {
            return null;
        }
        if (key == null) {
            return null;
        }
        // get also marks the entry as recently used. A model whose enablePreload is false stays in
        // the cache but is reported as absent.
        M model = mPreloadCache.get(key);
        if (model != null && model.enablePreload()) {
            return model;
        }
        return null;
    }

    @Override
    public void putPreloadDataIntoCache(K key, M model) {
        // 预加载没有开放配置，直接返回
        if (!isPreloadEnable()) {
            return;
        }
        // A null key is dropped here, because LruCache rejects null keys with an exception.
        if (key == null) {
            return;
        }
        mPreloadCache.put(key, model);
    }

    @Override
    public List<M> getPreloadDataFromCache(List<K> key) {
        List<M> models = new ArrayList<>();
        // 预加载没有开放配置，直接返回null
        if (!isPreloadEnable()) {
            return null;
        }
        // The result keeps the input order. A miss adds a null, and unlike the single-key lookup,
        // enablePreload is not checked.
        for (K k : key) {
            M preloadModel = mPreloadCache.get(k);
            models.add(preloadModel);
        }
        return models;
    }

    @Override
    @NonNull
    public List<M> getAllPreloadDataFromCache() {
        List<M> models = new ArrayList<>();
        // 预加载没有开放配置，直接返回空列表
        if (!isPreloadEnable()) {
            return models;
        }
        // The snapshot is a copy ordered from least to most recently used, so iterating it does
        // not change access order.
        Map<K, M> snapshot = mPreloadCache.snapshot();
        Iterator<Map.Entry<K, M>> iterator = snapshot.entrySet().iterator();
        while (iterator.hasNext()) {
            models.add(iterator.next().getValue());
        }
        return models;
    }

    @NonNull
    public Set<Map.Entry<K, M>> getPreloadDataInEntrySetFromCache() {
        // 预加载没有开放配置，直接返回空集合
        if (!isPreloadEnable()) {
            return new HashSet<>();
        }
        return mPreloadCache.snapshot().entrySet();
    }

    public void resizeCache(int newCacheSize) {
        // Shrinking the limit evicts the least recently used entries at once, and each removal
        // triggers cacheEntryRemoved.
        mPreloadCache.resize(newCacheSize);
    }

    @Override
    public void clearCache() {
        mPreloadCache.evictAll();
    }

    protected Handler getMainHandler() {
        if (mMainHandler == null) {
            // The lock is taken only while the handler is still null. It locks on the class, so
            // all instances share it, and the volatile field makes the created handler visible to
            // other threads.
            synchronized (BasePreloadManager.class) {
                if (mMainHandler == null) {
                    mMainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mMainHandler;
    }

    protected void cacheEntryRemoved(boolean evicted, K key, M oldValue, M newValue) {

    }

    @Override
    public void onLoopPrepared() {

    }

    @Override
    public void onQuit() {

    }

    @Override
    public void onQuitSafely() {

    }

    public boolean isPreloadEnable() {
        return true;
    }

    // 获取预加载线程的handler
    public void preparePreloadHandler() {
        // This must run before subclasses use mPreloadHandler, which stays null until then.
        mPreloadHandler = mPreloadExecutor.getPreloadHandler();
    }
}

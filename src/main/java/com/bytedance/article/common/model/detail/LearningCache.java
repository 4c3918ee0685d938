/*
 * Holds a weak reference to an LRU map from string keys to LearningPreModel objects, installed by
 * setCurrentCache, and offers static put, replace, read, key-listing and clear operations on that
 * map while it is still reachable. Each operation does nothing, or returns "" or null, when no map
 * is installed or the map has been collected, so the owner must install it first and keep a strong
 * reference elsewhere. getDetail keeps hit and miss counts in static fields, and the debug log
 * prints them as a running hit rate.
 */
package com.bytedance.article.common.model.detail;

import android.support.annotation.Nullable;
import android.support.v4.util.LruCache;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.ss.android.article.learning.model.LearningPreModel;

import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.Set;

public class LearningCache {
    /**
     * Weak, so the map lives only as long as its owner holds it, and get() may return null at any
     * call.
     */
    private static WeakReference<LruCache<String, LearningPreModel>> sDetailCache;
    private static final String TAG = "ArticleDetailCache";
    /**
     * Hit and miss counts are changed only by getDetail and are never reset.
     */
    private static int sHitCount;
    private static int sMissCount;

    public static void setCurrentCache(LruCache<String, LearningPreModel> lruCache) {
        if (lruCache != null) {
            // Rewraps only when a different instance is passed (identity compare), so repeated
            // calls with the same map neither allocate nor log.
            if (sDetailCache == null || sDetailCache.get() != lruCache) {
                sDetailCache = new WeakReference<>(lruCache);
                log(TAG, "setCurrentCache, Address: " + System.identityHashCode(lruCache));
            }
        } else if (sDetailCache != null) {
            // Clears the referent but keeps the wrapper, so later calls see a wrapper whose get()
            // returns null and act as if no cache exists.
            sDetailCache.clear();
        }
    }

    /**
     * Inserts or overwrites unconditionally; an empty key or a null model is ignored.
     */
    public static void setItemData(String key, LearningPreModel learningPreModel) {
        if (StringUtils.isEmpty(key) || learningPreModel == null || sDetailCache == null) {
            return;
        }

        LruCache<String, LearningPreModel> lruCache = sDetailCache.get();
        if (lruCache != null) {
            lruCache.put(key, learningPreModel);
        }
    }

    /**
     * Unlike setItemData, this never adds a new key; it only overwrites a key that is already
     * present.
     */
    public static void updateDetail(String key, LearningPreModel learningPreModel) {
        if (StringUtils.isEmpty(key) || learningPreModel == null || sDetailCache == null) {
            return;
        }

        LruCache<String, LearningPreModel> lruCache = sDetailCache.get();
        if (lruCache == null) {
            return;
        }

        // Only replace entries that are already cached.
        if (lruCache.get(key) != null) {
            lruCache.put(key, learningPreModel);
        }
    }

    /**
     * Returns the model's data string, or "" for every failure path: empty key, no cache, a
     * missing entry or null data.
     */
    public static String getDetail(String key) {
        LearningPreModel learningPreModel;
        if (!StringUtils.isEmpty(key) && sDetailCache != null) {
            LruCache<String, LearningPreModel> lruCache = sDetailCache.get();
            if (lruCache == null) {
                sMissCount++;
                log(TAG, "getDetailCache, key = " + key + ", detail = " + null);
                return "";
            }
            learningPreModel = lruCache.get(key);
            if (learningPreModel != null) {
                sHitCount++;
            } else {
                sMissCount++;
            }
            // Fall back to the item-keyed entry when the group-keyed one is missing.
            if (learningPreModel == null) {
                // String.replace swaps every "g_" occurrence, not just a prefix; a key without
                // "g_" is simply looked up a second time.
                learningPreModel = lruCache.get(key.replace("g_", "i_"));
            }
            log(TAG, "getDetailCache, key = " + key + ", detail = " + learningPreModel);
            if (learningPreModel == null) {
                return "";
            }
            if (learningPreModel.data == null) {
                return "";
            }
            return learningPreModel.data;
        }
        // Reached for an empty or null key, or when setCurrentCache was never called with a map.
        sMissCount++;
        log(TAG, "getDetailCache, key = " + key + ", detail = " + null);
        return "";
    }

    private static void log(String tag, String message) {
        if (Logger.debug()) {
            Logger.d(tag, message);
            // Example: 3 hits and 1 miss gives 300 / 4 = 75%; integer division truncates, and a
            // zero total prints 0 instead of dividing by zero.
            int total = sHitCount + sMissCount;
            Logger.d(tag, String.format(Locale.US, "Hits=%d, Misses=%d, HitRate=%d%%]",
                    sHitCount, sMissCount,
                    total != 0 ? (sHitCount * 100) / total : 0));
        }
    }

    @Nullable
    public static Set<String> keySet() {
        if (sDetailCache != null) {
            LruCache<String, LearningPreModel> lruCache = sDetailCache.get();
            if (lruCache != null) {
                // snapshot() copies the map, so the returned set does not follow later writes to
                // the cache.
                return lruCache.snapshot().keySet();
            }
        }
        return null;
    }

    public static void clearAllData() {
        if (sDetailCache != null) {
            LruCache<String, LearningPreModel> lruCache = sDetailCache.get();
            if (lruCache != null) {
                // Empties the map but leaves it installed, so later puts still work.
                lruCache.evictAll();
            }
        }
    }
}

/*
 * Gives static access to an article detail LruCache owned elsewhere, keyed by group id, and counts
 * hits and misses for debug logging. The owner registers the cache with setCurrentCache; update,
 * get, remove and keySet then go through a weak reference. Once the owner drops the cache, these
 * methods act as if it were empty. The state is static and shared without locking.
 */
package com.bytedance.article.common.model.detail;

import android.support.annotation.Nullable;
import android.support.v4.util.LruCache;
import android.text.TextUtils;

import com.bytedance.android.ttdocker.article.ArticleDetail;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;

import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.Set;

public class ArticleDetailCache {

    /**
     * Weak, so this class never keeps the cache alive. Every read must handle both a null field
     * and a cleared reference.
     */
    private static WeakReference<LruCache<String, ArticleDetail>> sDetailCache;

    private static final String TAG = "ArticleDetailCache";

    //缓存命中次数
    private static int sHitCount = 0;

    //缓存未命中次数
    private static int sMissCount = 0;

    /**
     * 设置当前使用的缓存，传入 null 时清除已有引用
     * @param cache 需要设置为当前使用的缓存实例
     */
    public static void setCurrentCache(LruCache<String, ArticleDetail> cache) {
        if (cache != null) {
            // Registering the same instance again does nothing, which avoids a new reference and a
            // log line.
            if (sDetailCache != null && sDetailCache.get() == cache) {
                return;
            }

            sDetailCache = new WeakReference<>(cache);
            log(TAG, "setCurrentCache, Address: " + System.identityHashCode(cache));
        } else if (sDetailCache != null) {
            // Clearing keeps the field non-null but empty, so later calls see get() return null
            // and bail out.
            sDetailCache.clear();
        }
    }

    /**
     * 仅当缓存中已有该 key 时，用新的 ArticleDetail 覆盖老的缓存
     */
    public static void updateDetail(String groupId, ArticleDetail detail) {
        if (StringUtils.isEmpty(groupId) || detail == null || sDetailCache == null) {
            return;
        }

        LruCache<String, ArticleDetail> cache = sDetailCache.get();
        if (cache == null) {
            return;
        }

        // Replaces only an existing key and never inserts. An entry that was never cached or was
        // evicted stays absent.
        ArticleDetail cacheDetail = cache.get(groupId);
        if (cacheDetail != null) {
            cache.put(groupId, detail);
        }
    }

    /**
     * 获取缓存数据
     * @param groupId 文章id
     * @return 缓存到的文章信息
     */
    public static ArticleDetail getDetail(String groupId) {
        if (!StringUtils.isEmpty(groupId) && sDetailCache != null) {
            LruCache<String, ArticleDetail> cache = sDetailCache.get();
            if (cache == null) {
                sMissCount++;
                log(TAG, "getDetailCache, key = " + groupId + ", detail = " + null);
                return null;
            }

            ArticleDetail detail = cache.get(groupId);
            // An entry counts as a hit only if it exists and has non-empty content. An entry with
            // no content counts as a miss.
            boolean detailEmpty = isDetailEmpty(detail);
            if (!detailEmpty) {
                sHitCount++;
            } else {
                sMissCount++;
            }

            // For example, "g_123" misses and is retried as "i_123". replace changes every "g_" in
            // the key, and the retry does not change the counters.
            if (detailEmpty) {
                // 回退到以 i_ 为前缀的 key 再查一次
                detail = cache.get(groupId.replace("g_", "i_"));
            }
            log(TAG, "getDetailCache, key = " + groupId + ", detail = " + detail);
            return detail;
        }
        sMissCount++;
        log(TAG, "getDetailCache, key = " + groupId + ", detail = " + null);

        return null;
    }

    private static boolean isDetailEmpty(ArticleDetail detail) {
        return detail == null || TextUtils.isEmpty(detail.getContent());
    }

    public static void remove(String groupId) {
        if (StringUtils.isEmpty(groupId) || sDetailCache == null) {
            return;
        }

        LruCache<String, ArticleDetail> cache = sDetailCache.get();
        if (cache == null) {
            return;
        }

        cache.remove(groupId);
    }

    private static void log(String tag, String msg) {
        if (Logger.debug()) {
            Logger.d(tag, msg);
            int count = sHitCount + sMissCount;
            // Integer percent. For example, 3 hits and 1 miss give 100 * 3 / 4 = 75, and no
            // lookups gives 0 instead of dividing by zero.
            int hitRate = count == 0 ? 0 : 100 * sHitCount / count;
            Logger.d(tag, String.format(Locale.US, "Hits=%d, Misses=%d, HitRate=%d%%]",
                    sHitCount, sMissCount, hitRate));
        }
    }

    @Nullable
    public static Set<String> keySet() {
        // Reads the static field once, so a concurrent setCurrentCache cannot swap it between the
        // null check and get().
        WeakReference<LruCache<String, ArticleDetail>> detailCache = sDetailCache;
        if (detailCache != null) {
            LruCache<String, ArticleDetail> cache = detailCache.get();
            if (cache != null) {
                // snapshot copies the entries, so the returned keys do not follow later cache
                // changes.
                return cache.snapshot().keySet();
            }
        }
        return null;
    }
}

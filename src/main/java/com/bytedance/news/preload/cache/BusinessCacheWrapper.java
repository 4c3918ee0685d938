/*
 * Serves business-level reads and deletes of parsed template entries kept in a Cache. A read first
 * builds a TemplateKey from the template id, tag and key through Util.generateKey. It then passes
 * that key to fetchCache, which looks up the entry and checks the FETCH_TIME and FETCH_CACHE_TIME
 * headers against the clock. When an entry has expired, the lookup also queues its removal through
 * deleteSource, which wraps a PersistentTask in a TemplateAction and hands it to the Dispatcher.
 * getSourceWithCacheState additionally reports whether the entry was missing, expired or found.
 */
package com.bytedance.news.preload.cache;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bytedance.news.preload.cache.api.Callback;
import com.bytedance.news.preload.cache.api.IBusinessCache;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okio.Okio;

class BusinessCacheWrapper implements IBusinessCache {
    private Dispatcher dispatcher;
    private Cache cache;

    BusinessCacheWrapper(Dispatcher dispatcher, Cache cache) {
        this.dispatcher = dispatcher;
        this.cache = cache;
    }

    @Override
    public String getSource(@NonNull String templateId, @Nullable String templateTag, @NonNull String key) {
        // The result is null when the entry is missing, expired or has unreadable headers.
        // readSourceDataAsString closes the SourceData after reading it.
        SourceData sourceData = fetchCache(cache, new TemplateKey(
                Util.generateKey(templateId, templateTag, key)), null);
        if (sourceData == null) {
            return null;
        }
        return CacheUtil.readSourceDataAsString(sourceData);
    }

    @Override
    public SourceWithCacheState getSourceWithCacheState(@NonNull String templateId, @Nullable String templateTag, @NonNull String key) {
        // fetchCache fills this object for the missing and expired cases. If the headers fail to
        // parse, the object is returned as it was constructed.
        SourceWithCacheState sourceWithCacheState = new SourceWithCacheState();
        SourceData sourceData = fetchCache(cache, new TemplateKey(
                Util.generateKey(templateId, templateTag, key)), sourceWithCacheState);
        if (sourceData == null) {
            return sourceWithCacheState;
        }
        try {
            // CACHE_GET is set only after the whole body has been read. On an IOException or
            // NullPointerException, the state keeps whatever it had before, and the finally block
            // still closes the data.
            String sourceString = Okio.buffer(sourceData.getBody()).readUtf8();
            sourceWithCacheState.setCacheState(CacheState.CACHE_GET);
            sourceWithCacheState.setSourceResult(sourceString);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            sourceData.close();
        }
        return sourceWithCacheState;
    }

    @Override
    public void deleteSource(@NonNull String templateId, @Nullable List<String> tags,
                             @Nullable String key, @Nullable Callback deleteCacheCallback) {
        // Without a dispatcher nothing is deleted, and the callback is never invoked.
        if (dispatcher == null) {
            return;
        }
        // The delete work is packed into a PersistentTask with taskType 0 and carried by a
        // TemplateAction. That action is keyed only by the template id and carries the cache to
        // delete from.
        Action action = TemplateAction.newTemplateBuilder()
                .callback(deleteCacheCallback)
                .key(new TemplateKey(templateId))
                .persistentTask(PersistentTask.newBuilder()
                .taskType(0)
                .templateId(templateId)
                .tags(tags)
                .key(key)
                .cache(cache)
                .build())
                .build();
        dispatcher.dispatchPersistent(action);
    }

    /**
     * Returns the entry only while it is live. For example, with fetchTime 1000, cacheTime 500 and
     * a current time of 1400, the elapsed 400 is within 500, so the entry is returned. At a
     * current time of 1600 it is expired: the entry is queued for deletion and null is returned.
     */
    private SourceData fetchCache(Cache cache, TemplateKey key, @Nullable SourceWithCacheState sourceWithCacheState) {
        if (cache == null || key == null) {
            return null;
        }
        SourceData sourceData = cache.get(key);
        // A miss is reported as CACHE_NONE only when the caller asked for state. getSource passes
        // null here.
        if (sourceData == null && sourceWithCacheState != null) {
            sourceWithCacheState.setCacheState(CacheState.CACHE_NONE);
            sourceWithCacheState.setSourceResult(null);
            return null;
        }
        if (sourceData == null) {
            return null;
        }
        Map<String, String> headers = sourceData.getHeaders();
        try {
            long fetchTime = Long.valueOf(headers.get(Action.FETCH_TIME));
            long cacheTime = Long.valueOf(headers.get(Action.FETCH_CACHE_TIME));
            // -1 marks an entry that never expires, so the clock is not consulted.
            if (cacheTime == -1) {
                return sourceData;
            }
            if ((System.currentTimeMillis() - fetchTime) <= cacheTime) {
                return sourceData;
            }
            //在使用缓存的时候判断下
            deleteDbAndCache(key);
            if (sourceWithCacheState != null) {
                sourceWithCacheState.setCacheState(CacheState.CACHE_EXPIRED);
                sourceWithCacheState.setSourceResult(null);
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    /**
     * Reverses Util.generateKey on the entry's origin key. Any split that is null or does not have
     * exactly three parts is ignored, so nothing is deleted for it.
     */
    private void deleteDbAndCache(TemplateKey key) {
        String[] keys = Util.splitKey(key.getOriginKey());
        if (keys == null) {
            return;
        }
        //判断keys长度
        if (keys.length != 3) {
            return;
        }
        List<String> templateTags = new ArrayList<>();
        String templateId = keys[0];
        String templateTag = keys[1];
        String sourceKey = keys[2];
        // Skipping a null tag leaves an empty list rather than one holding a null element.
        if (templateTag != null) {
            templateTags.add(templateTag);
        }
        deleteSource(templateId, templateTags, sourceKey, null);
    }
}

/*
 * Provides static helpers used before and around a fetch. hasCache reports whether a live entry
 * exists for an action's key, and it relies on isExpired to compare the FETCH_* headers with the
 * clock. isCacheValidate lets a TemplateAction's validator reject cached content by reading that
 * content as a string. readSourceDataAsString drains a SourceData into a UTF-8 string and closes
 * it in every case.
 */
package com.bytedance.news.preload.cache;

import android.support.annotation.NonNull;

import com.ss.alog.middleware.ALogService;

import java.io.IOException;
import java.util.Map;

import okio.BufferedSource;
import okio.Okio;

class CacheUtil {
    private static final String TAG = "CacheUtil";

    /**
     * 判断是否已经缓存，包含了过期时间的判断
     */
    static boolean hasCache(Cache cache, Action action) {
        // A null cache leaves sourceData null, which counts as not cached.
        SourceData sourceData = null;
        if (cache != null) {
            sourceData = cache.get(action.getKey());
        }
        // Any entry that Util.isExistAndClose rejects is treated as absent.
        if (!Util.isExistAndClose(sourceData)) {
            return false;
        }
        if (isExpired(sourceData, action)) {
            return false;
        }
        if (TTPreload.DEBUG) {
            ALogService.iSafely(TAG, "已经缓存=" + action.getOriginUrl());
            Util.logd(TAG, "已经缓存=" + action.getOriginUrl());
        }
        return true;
    }

    // Expired template entries also have their database records removed.
    private static boolean isExpired(@NonNull SourceData sourceData, Action action) {
        // The boundary is inclusive. With fetchTime 1000 and cacheTime 500, the entry is still
        // live at a current time of 1500 and expired at 1501. Unlike
        // BusinessCacheWrapper.fetchCache, headers that cannot be parsed are treated as not
        // expired.
        try {
            Map<String, String> headers = sourceData.getHeaders();
            long fetchTime = Long.parseLong(headers.get(Action.FETCH_TIME));
            long cacheTime = Long.valueOf(headers.get(Action.FETCH_CACHE_TIME));
            if (cacheTime == -1) {
                return false;
            }
            if ((fetchTime + cacheTime) >= System.currentTimeMillis()) {
                return false;
            }

            if (action instanceof TemplateAction && action.getKey() instanceof TemplateKey) {
                String originKey = ((TemplateKey) action.getKey()).getOriginKey();
                TemplateDbManager.getInstance(TTPreload.getInstance().getContext())
                        .templateDataDao().deleteByRequestKey(originKey);
            }
            return true;
        } catch (Exception e) {
            ALogService.dSafely(TAG, "parse fetch time fail!!!");
        }
        return false;
    }

    /**
     * Anything that is not a TemplateAction, or a TemplateAction without a validator, is accepted.
     * Otherwise the cached body is read as a string, which is null if there is no entry, and the
     * validator decides. The read also closes the entry.
     */
    static boolean isCacheValidate(@NonNull Action action, @NonNull Cache mCache) {
        if (!(action instanceof TemplateAction)) {
            return true;
        }
        TemplateAction templateAction = (TemplateAction) action;
        if (templateAction.getRequestCacheValidator() == null) {
            return true;
        }
        SourceData sourceData = mCache.get(action.getKey());
        String value = readSourceDataAsString(sourceData);
        return templateAction.getRequestCacheValidator().isCacheValidate(value);
    }

    /**
     * Returns null for a null input and also when the read throws. Both the buffered source and
     * the SourceData are closed whether or not the read succeeds.
     */
    static String readSourceDataAsString(SourceData sourceData) {
        if (sourceData == null) {
            return null;
        }
        BufferedSource source = Okio.buffer(sourceData.getBody());
        String value = null;
        try {
            value = source.readUtf8();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            Util.close(source);
            sourceData.close();
        }
        return value;
    }
}

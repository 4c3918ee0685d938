/*
 * Runs as a job that writes an action's downloaded data into the Cache, then sets the action's job
 * type to 2 and reports success to the Dispatcher. A plain Action is stored once, under its own
 * key. A TemplateAction with a DataParser is split instead: the parsed map becomes one cache entry
 * per source key, a TemplateData row is written to the database for each entry, and a
 * request-level record is then stored under the action's own key. Before every put, addExtraInfo
 * stamps the entry with fetch time, cache time, tag and URL headers, which the later expiry checks
 * rely on.
 */
package com.bytedance.news.preload.cache;

import android.support.annotation.NonNull;

import com.bytedance.news.preload.cache.api.DataParser;
import com.bytedance.news.preload.cache.api.IParsedData;
import com.bytedance.news.preload.cache.api.Key;
import com.google.gson.Gson;
import com.ss.alog.middleware.ALogService;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okio.Okio;

class CacheJob extends AbsJob {
    private static final String TAG = "CacheJob";
    private Cache mCache;

    CacheJob(Action action, Dispatcher dispatcher, Cache cache) {
        super(action, dispatcher);
        mCache = cache;
    }

    @Override
    public void run() {
        // A TemplateAction without a DataParser stores nothing, but it still falls through to the
        // success report below.
        if (mAction instanceof TemplateAction) {
            DataParser dataParser = ((TemplateAction) mAction).getDataParser();
            if (dataParser != null) {
                putParsedDataToCache((TemplateAction) mAction, dataParser);
            }
        } else {
            putToCache(mCache, mAction.getOriginalSourceData(), mAction.getKey(), mAction, System.currentTimeMillis());
        }
        mAction.setJobType(2);
        mDispatcher.dispatchSuccess(mAction);
    }

    /**
     * 切分资源数据，分别保存到数据库以及缓存中
     */
    private void putParsedDataToCache(TemplateAction action, DataParser dataParser) {
        SourceData originalSourceData = action.getOriginalSourceData();
        IParsedData parsedData = dataParser.parse(Util.newResponse(originalSourceData));

        String templateId = action.getTemplateId();
        String templateTag = parsedData.getTemplateTag();
        Map<String, String> parsedMap = parsedData.getData();
        // One timestamp is shared by every entry and row from this response, so they all expire
        // together. For example, with fetchTime 1000 and cacheTime 60000, each row's stored expiry
        // is 61000.
        long fetchTime = System.currentTimeMillis();
        List<TemplateData> templateDataList = new ArrayList<>();
        TemplateKey originTemplateKey = (TemplateKey) action.getKey();
        // An entry is skipped when its string gives no input stream. It then gets neither a cache
        // record nor a database row.
        for (String sourceKey : parsedMap.keySet()) {
            TemplateKey key = new TemplateKey(
                    Util.generateKey(templateId, templateTag, sourceKey));
            String sourceResult = parsedMap.get(sourceKey);
            InputStream inputStream = Util.getInputSteamFromString(sourceResult);
            if (inputStream != null) {
                // Each wrapper serializes the current headers to JSON and wraps a fresh stream
                // over the parsed string. Because the variable is reassigned, the next iteration
                // and the request-level record take their headers from this wrapper.
                originalSourceData = new SourceData(new Gson().toJson(originalSourceData.getHeaders()),
                        Okio.source(inputStream), key,
                        originalSourceData.getRequestUserAgent());
                putToCache(mCache, originalSourceData, key, action, fetchTime);
                // Each row stores the request's origin key, which is what CacheUtil.isExpired
                // later passes to deleteByRequestKey to remove these rows.
                TemplateData templateData = new TemplateData(originTemplateKey.getOriginKey(),
                        templateId, templateTag, sourceKey,
                        fetchTime + action.getCacheTime());
                templateDataList.add(templateData);
            }
        }
        // All rows are inserted in a single call after the loop, so entries that were stored
        // earlier in the loop have no rows until this call runs.
        TemplateDbManager.getInstance(TTPreload.getInstance().getContext())
                .templateDataDao().insert(templateDataList);

        //update request cache
        String originResult = action.getOriginUrl();
        // The request-level record's body is built from the getOriginUrl() string, not from the
        // parsed response.
        SourceData source = new SourceData(new Gson().toJson(originalSourceData.getHeaders()),
                Okio.source(Util.getInputSteamFromString(originResult)), action.getKey(),
                originalSourceData.getRequestUserAgent());
        putToCache(mCache, source, action.getKey(), action, fetchTime);
    }

    /**
     * Order matters here: headers are stamped first so that they are stored with the entry. Any
     * existing entry under the key is then deleted before the new put. In debug builds, the entry
     * is read back from the cache and printed.
     */
    private void putToCache(Cache cache, SourceData source, Key key, Action action, long currentTime) {
        addExtraInfo(source, action, currentTime);
        cache.delete(key);
        cache.put(key, source);
        if (TTPreload.DEBUG) {
            ALogService.iSafely(TAG, "读取cache数据 = " + action.getOriginUrl());
            Util.printSource(TAG, mCache.get(key).getBody());
            ALogService.iSafely(TAG, "下载成功=" + action.getOriginUrl());
        }
        // The source is closed only after the put and the optional debug read-back.
        Util.close(source);
    }

    /**
     * The headers map must be non-null and writable. For example, a fetch at 1000 with cacheTime
     * 60000 writes fetch_time "1000" and fetch_cache_time "60000". The map is then re-serialized
     * as the entry's header JSON.
     */
    private void addExtraInfo(@NonNull SourceData sourceData, Action action, long currentTime) {
        Map<String, String> headers = sourceData.getHeaders();
        headers.put(Action.FETCH_TIME, String.valueOf(currentTime));
        headers.put(Action.FETCH_CACHE_TIME, String.valueOf(action.getCacheTime()));
        headers.put(Action.FETCH_TAG, action.getTag());
        headers.put(Action.FETCH_URL, action.getOriginUrl());
        sourceData.setHeaders(new Gson().toJson(headers));
    }
}

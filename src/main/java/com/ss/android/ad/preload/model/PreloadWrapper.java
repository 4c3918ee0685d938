/*
 * Groups the preload settings of an ad: the preload_web mode, an absolute expiry time, an optional
 * canvas, a URL mapping and up to 80 resource models keyed by URL. generatePreloadWrapper parses
 * the raw ad format, where mapping and preload_data are arrays. toJson and fromJson use a stored
 * format, where mapping and models are JSON objects and expire_seconds already holds the final
 * time. enablePreload and enableUsePreload turn the mode, and for one mode the current network,
 * into yes or no answers.
 */
package com.ss.android.ad.preload.model;

import android.content.Context;
import android.support.annotation.Nullable;

import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.app.common.context.api.AppCommonContext;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PreloadWrapper implements IPreloadModel {
    /**
     * web预加载选项
     */
    /**
     * 第三方WiFi进行预加载
     */
    public static final int PRELOAD_FORM_THIRD_PARTY_WIFI = 5;
    /**
     * Mode that preloads on any network; mode 5 above preloads only on Wi-Fi, as enableUsePreload
     * checks.
     */
    public static final int PRELOAD_FROM_THIRD_PARTY_ALWAYS = 4;
    /**
     * Cap on stored models: both model maps evict their oldest inserted entry once a put makes the
     * size exceed this.
     */
    private static final int MAX_PRELOAD_ITEM_SIZE = 80;
    private static final long DEFAULT_EXPIRE_SECONDS = 60 * 60 * 24 * 5;

    /**
     * Despite the name, holds an absolute time in epoch milliseconds once set by
     * generatePreloadWrapper or read from stored JSON.
     */
    private long mExpireSeconds;

    private int mPreloadWeb;
    private PreloadCanvas mCanvas;

    /**
     * Maps a resource_url to its source_url; extractPreloadModelAndMapping uses it to choose each
     * model's key.
     */
    private Map<String, String> mAdMapping;

    private LinkedHashMap<String, PreloadModelV2> mPreloadModels;

    public PreloadWrapper(int web) {
        mPreloadWeb = web;
    }

    public void generatePreloadWrapper(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }

        // Seconds become milliseconds and are added to the current time: expire_seconds 3600 at
        // time T gives T + 3,600,000, and a missing key gives T + 432,000,000.
        mExpireSeconds = jsonObject.optLong("expire_seconds", DEFAULT_EXPIRE_SECONDS) * 1000;
        mExpireSeconds += System.currentTimeMillis();

        JSONObject canvasObject = jsonObject.optJSONObject("canvas");
        if (canvasObject != null) {
            mCanvas = new PreloadCanvas();
            mCanvas.extractFields(canvasObject);
        }

        // Mappings must be parsed first, because the model step reads mAdMapping to choose keys.
        extractMappings(jsonObject);
        extractPreloadModelAndMapping(jsonObject);
    }

    @Nullable
    public static PreloadWrapper fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        PreloadWrapper preloadWrapper = new PreloadWrapper(jsonObject.optInt("preload_web"));
        // Read as-is: toJson wrote the already computed deadline, so no unit change or current
        // time is added again.
        preloadWrapper.mExpireSeconds = jsonObject.optLong("expire_seconds");
        JSONObject canvasObject = jsonObject.optJSONObject("canvas");
        if (canvasObject != null) {
            preloadWrapper.mCanvas = new PreloadCanvas();
            preloadWrapper.mCanvas.extractFields(canvasObject);
        }

        // Here mapping is an object of key to value pairs, the shape toJson writes, not the array
        // that generatePreloadWrapper reads.
        JSONObject mappingObject = jsonObject.optJSONObject("mapping");
        if (mappingObject != null) {
            Map<String, String> adMapping = new HashMap<>();
            Iterator<String> keyIterator = mappingObject.keys();
            while (keyIterator.hasNext()) {
                String key = keyIterator.next();
                String value = mappingObject.optString(key);
                adMapping.put(key, value);
            }
            preloadWrapper.mAdMapping = adMapping;
        }


        JSONObject modelsObject = jsonObject.optJSONObject("models");
        if (modelsObject != null) {
            // Same bounded map as in extractPreloadModelAndMapping: reading more than 80 models
            // keeps only the last 80 in key iteration order.
            LinkedHashMap<String, PreloadModelV2> preloadModels = new LinkedHashMap<String, PreloadModelV2>() {
                @Override
                protected boolean removeEldestEntry(Map.Entry entry) {
                    return size() > MAX_PRELOAD_ITEM_SIZE;
                }
            };
            Iterator<String> modelKeyIterator = modelsObject.keys();
            while (modelKeyIterator.hasNext()) {
                String key = modelKeyIterator.next();
                PreloadModelV2 preloadModel = new PreloadModelV2();
                preloadModel.extractField(modelsObject.optJSONObject(key));
                preloadModels.put(key, preloadModel);
            }
            preloadWrapper.mPreloadModels = preloadModels;
        }

        return preloadWrapper;

    }

    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("preload_web", mPreloadWeb);
            jsonObject.put("expire_seconds", mExpireSeconds);
            if (mCanvas != null) {
                jsonObject.put("canvas", mCanvas.toJson());
            }

            if (mAdMapping != null) {
                JSONObject mappingObject = new JSONObject();
                for (Map.Entry<String, String> entry : mAdMapping.entrySet()) {
                    mappingObject.put(entry.getKey(), entry.getValue());
                }
                jsonObject.put("mapping", mappingObject);
            }

            if (mPreloadModels != null) {
                JSONObject modelsObject = new JSONObject();
                for (Map.Entry<String, PreloadModelV2> entry : mPreloadModels.entrySet()) {
                    // A model whose toJson returns null, such as a video one, gives a null value,
                    // which org.json's put treats as removing the key, so that model is left out.
                    modelsObject.put(entry.getKey(), entry.getValue().toJson());
                }
                jsonObject.put("models", modelsObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public long getExpireSeconds() {
        return mExpireSeconds;
    }

    @Nullable
    public PreloadCanvas getCanvas() {
        return mCanvas;
    }

    @Nullable
    public LinkedHashMap<String, PreloadModelV2> getPreloadModels() {
        return mPreloadModels;
    }

    private void extractMappings(JSONObject ad) {
        // Each item is an object with resource_url and source_url, and a later item with the same
        // resource_url replaces an earlier one; an absent or empty array leaves mAdMapping
        // unchanged.
        JSONArray mapping = ad.optJSONArray("mapping");
        if (mapping != null && mapping.length() > 0) {
            mAdMapping = new HashMap<>();
            for (int i = 0; i < mapping.length(); ++i) {
                JSONObject resourceMapping = mapping.optJSONObject(i);
                String resourceUrl = resourceMapping.optString("resource_url");
                String sourceUrl = resourceMapping.optString("source_url");
                mAdMapping.put(resourceUrl, sourceUrl);
            }
        }
    }

    private void extractPreloadModelAndMapping(JSONObject ad) {
        if (ad == null) {
            return;
        }

        JSONArray preloadDataArray = ad.optJSONArray("preload_data");
        // The map is rebuilt only for a non-empty preload_data array; otherwise any earlier models
        // are kept.
        if (preloadDataArray != null && preloadDataArray.length() != 0) {
            mPreloadModels = new LinkedHashMap<String, PreloadModelV2>() {
                @Override
                protected boolean removeEldestEntry(Map.Entry entry) {
                    return size() > MAX_PRELOAD_ITEM_SIZE;
                }
            };
            for (int i = 0; i < preloadDataArray.length(); ++i) {
                JSONObject resourceObject = preloadDataArray.optJSONObject(i);
                PreloadModelV2 preloadModel = new PreloadModelV2();
                preloadModel.extractField(resourceObject);

                // Models with an empty resource_url are dropped. The rest are keyed by their
                // mapped source_url when the mapping has that resource_url, else by the
                // resource_url itself: with a.js mapped to b.js, a model for a.js is stored under
                // b.js. Equal keys overwrite and keep their first position.
                if (!StringUtils.isEmpty(preloadModel.getResourceUrl())) {
                    if (mAdMapping != null && mAdMapping.containsKey(preloadModel.getResourceUrl())) {
                        mPreloadModels.put(mAdMapping.get(preloadModel.getResourceUrl()), preloadModel);
                    } else {
                        mPreloadModels.put(preloadModel.getResourceUrl(), preloadModel);
                    }
                }
            }
        }
    }

    @Override
    public boolean enablePreload() {
        // True only for modes 4 and 5; every other value, including 0 from a missing preload_web,
        // disables preload.
        return mPreloadWeb == PRELOAD_FORM_THIRD_PARTY_WIFI ||
                mPreloadWeb == PRELOAD_FROM_THIRD_PARTY_ALWAYS;
    }

    public boolean enableUsePreload() {
        if (!enablePreload()) {
            return false;
        }

        Context context = ServiceManager.getService(AppCommonContext.class).getContext();
        NetworkUtils.NetworkType type = NetworkUtils.getNetworkType(context);
        // Mode 4 passes on any network; mode 5 needs the current network type to be WIFI.
        return mPreloadWeb == PRELOAD_FROM_THIRD_PARTY_ALWAYS || type == NetworkUtils.NetworkType.WIFI;
    }

}

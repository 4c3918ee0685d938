/*
 * Persists pull-refresh ads, the next request time and the per-label show counters in a single
 * shared-preference file. Ads have two storage formats, selected by a settings flag read on each
 * call. One is a Gson dump of the whole map under one key. The other is a JSON object that maps
 * each label to an array of each ad's source JSON, under a second key. A read finds saved ads only
 * if the flag has the same value as it had at write time. Show counters always use Gson.
 */
package com.ss.android.ad.brand.pullrefresh;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.bytedance.news.common.settings.SettingsManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ss.android.ad.model.BaseCommonAd;
import com.ss.android.ad.settings.AdSettings;
import com.ss.android.ad.settings.AdSettingsConfig;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.app.common.context.api.AppCommonContext;
import com.ss.android.db.SharePrefHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class PullRefreshAdRepertory {
    private static final String SP_PULL_REFRESH_AD = "ss_pull_refresh_ad";
    private static final String KEY_PULL_REFRESH_AD_DATA = "ss_pull_refresh_ad_data";
    private static final String KEY_PULL_REFRESH_NEXT_REQUEST_TIME = "ss_pull_refresh_ad_next_request_time";
    private static final String KEY_PULL_REFRESH_SHOW_COUNTER_DATA = "ss_pull_refresh_show_count_data";
    private static final String KEY_PULL_NEW_REFRESH_AD_DATA = "ss_pull_new_refresh_ad_data";//refresh的数据存储key
    /**
     * Volatile for the double-checked locking in getInstance.
     */
    private static volatile PullRefreshAdRepertory sInstance;
    private SharePrefHelper mSharePref;

    public static PullRefreshAdRepertory getInstance() {
        if (sInstance == null) {
            synchronized (PullRefreshAdRepertory.class) {
                if (sInstance == null) {
                    sInstance = new PullRefreshAdRepertory();
                }
            }
        }
        return sInstance;
    }

    private PullRefreshAdRepertory() {
        mSharePref = SharePrefHelper.getInstance(ServiceManager.getService(AppCommonContext.class).getContext(), SP_PULL_REFRESH_AD);
    }

    void saveNextRequestTime(long requestTime) {
        mSharePref.setPref(KEY_PULL_REFRESH_NEXT_REQUEST_TIME, requestTime);
    }

    long getNextRequestTime() {
        // Returns 0 when nothing was saved, which canLoadAdData treats as due now.
        return mSharePref.getPref(KEY_PULL_REFRESH_NEXT_REQUEST_TIME, 0L);
    }


    void savePullRefreshAd(Map<String, List<PullRefreshAd>> ads) {
        if (!isUseNewSavePullRefreshAd()) {
            Gson gson = new Gson();
            mSharePref.setPref(KEY_PULL_REFRESH_AD_DATA, gson.toJson(ads));
        } else {
            newSavePullRefreshAd(ads);
        }
    }

    /**
     * A null map writes nothing. Null lists are skipped. Ads whose source JSON is null or throws
     * are left out, but their label is still written, even with an empty array.
     */
    private void newSavePullRefreshAd(Map<String, List<PullRefreshAd>> ads) {
        if (ads == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        for (Map.Entry<String, List<PullRefreshAd>> entry : ads.entrySet()) {
            String key = entry.getKey();
            List<PullRefreshAd> list = ads.get(key);
            if (list == null) {
                continue;
            }
            Iterator<PullRefreshAd> it = list.iterator();
            JSONArray array = new JSONArray();
            while (it.hasNext()) {
                PullRefreshAd pullRefreshAd = it.next();
                try {
                    JSONObject adJson = pullRefreshAd.getSourceAdJson();
                    if (adJson != null) {
                        array.put(adJson);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            try {
                jsonObject.putOpt(key, array);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Each save replaces the whole stored object rather than merging with the previous one.
        mSharePref.setPref(KEY_PULL_NEW_REFRESH_AD_DATA, jsonObject.toString());
    }

    /**
     * Clears both ad keys whatever the flag says. The loader calls this before parsing a fresh
     * response, so stale ads are not reloaded if parsing stops early.
     */
    void removeOldAdData() {
        mSharePref.setPref(KEY_PULL_REFRESH_AD_DATA, "");
        //remove new key
        mSharePref.setPref(KEY_PULL_NEW_REFRESH_AD_DATA, "");
    }

    /**
     * The Gson path returns null when parsing fails. The other path always returns a map, which
     * may be empty.
     */
    Map<String, List<PullRefreshAd>> getPullRefreshAds() {
        if (!isUseNewSavePullRefreshAd()) {
            Gson gson = new Gson();
            Map<String, List<PullRefreshAd>> pullRefreshAds = null;
            try {
                Type pullRefreshAdType = new TypeToken<Map<String, List<PullRefreshAd>>>() {
                }.getType();
                pullRefreshAds = gson.fromJson(mSharePref.getPref(KEY_PULL_REFRESH_AD_DATA, ""),
                        pullRefreshAdType);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return pullRefreshAds;
        } else {
            return newGetPullRefreshAds();
        }
    }

    /**
     * Any parse error stops the loop and returns the labels collected so far. Labels with a
     * missing or empty array are omitted.
     */
    private Map<String, List<PullRefreshAd>> newGetPullRefreshAds() {
        Map<String, List<PullRefreshAd>> ads = new ArrayMap<>();
        try {
            String adsString = mSharePref.getPref(KEY_PULL_NEW_REFRESH_AD_DATA, "");
            if (!TextUtils.isEmpty(adsString)) {
                JSONObject jsonObject = new JSONObject(adsString);
                //readSettings
                boolean isNewParse = isUseNewParse();
                Iterator<String> it = jsonObject.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    JSONArray adsArray = jsonObject.optJSONArray(key);
                    if (adsArray == null || adsArray.length() == 0) {
                        continue;
                    }
                    List<PullRefreshAd> list = new ArrayList<>();
                    for (int i = 0; i < adsArray.length(); i++) {
                        PullRefreshAd refreshAd = null;
                        if (isNewParse) {
                            refreshAd = new PullRefreshAd(adsArray.getJSONObject(i));
                        } else {
                            refreshAd = BaseCommonAd.Companion.createFromJson(adsArray.getJSONObject(i), PullRefreshAd.class, null);
                        }
                        if (refreshAd != null) {
                            list.add(refreshAd);
                        }
                    }
                    // The list may be empty if the factory returned null for every entry.
                    ads.put(key, list);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return ads;
    }

    private boolean isUseNewParse() {
        // Both this flag and the save-format flag fall back to false when the ad config is absent.
        AdSettingsConfig config = SettingsManager.obtain(AdSettings.class).getAdConfigSettings();
        if (config != null) {
            return config.pullRefreshAdUseNewJsonParse;
        }
        return false;
    }

    /**
     * Stores the entire counter map as one Gson string, replacing the previous one.
     */
    void saveShowCount(Map<String, PullRefShowCounter> showCountMap) {
        Gson gson = new Gson();
        mSharePref.setPref(KEY_PULL_REFRESH_SHOW_COUNTER_DATA, gson.toJson(showCountMap));
    }

    /**
     * Unlike getPullRefreshAds, there is no try/catch here, so a Gson parse exception on malformed
     * stored text reaches the caller, the manager's constructor.
     */
    Map<String, PullRefShowCounter> getShowCounterMap() {
        Gson gson = new Gson();
        return gson.fromJson(mSharePref.getPref(KEY_PULL_REFRESH_SHOW_COUNTER_DATA, ""),
                new TypeToken<Map<String, PullRefShowCounter>>() {
                }.getType());
    }

    /**
     * Read on every save and load, so a change in settings between the two makes a load read the
     * other key.
     */
    private boolean isUseNewSavePullRefreshAd() {
        AdSettingsConfig config = SettingsManager.obtain(AdSettings.class).getAdConfigSettings();
        if (config != null) {
            return config.isUseNewPullRefreshAdSave();
        }
        //默认为false
        return false;
    }
}

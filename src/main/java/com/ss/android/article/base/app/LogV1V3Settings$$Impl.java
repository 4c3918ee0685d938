/*
 * Backs LogV1V3Settings with a Storage and an in-memory model cache. getLogV1V3Settings tries the
 * cache first, then the stored JSON string through LogV1V3TypeConverter, then LogV1V3DefaultModel,
 * and caches whatever it gets. updateSettings writes the raw string for the key to storage and
 * evicts the cached model, so the next read parses the new value.
 */
package com.ss.android.article.base.app;

import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.Storage;
import com.bytedance.news.common.settings.api.exposed.ExposedManager;
import com.bytedance.news.common.settings.internal.GlobalConfig;
import com.bytedance.news.common.settings.internal.InstanceCache;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.LocalCache;
import com.bytedance.news.common.settings.internal.MetaInfo;
import com.google.gson.Gson;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class LogV1V3Settings$$Impl implements LogV1V3Settings{

    private static final Gson GSON = new Gson();

    private static final int VERSION = 767477488;

    private final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap();

    private final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap();

    private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap();

    private Storage mStorage;

    private ExposedManager mExposedManager;

    /**
     * Builds instances of the two helper classes on request and returns null for any other class.
     */
    private final InstanceCreator mInstanceCreator = new InstanceCreator() {
        @Override
        public <T> T create(Class<T> cls) {
            if (cls == LogV1V3DefaultModel.class) {
                return (T) new LogV1V3DefaultModel();
            }
            if (cls == LogV1V3TypeConverter.class) {
                return (T) new LogV1V3TypeConverter();
            }
            return null;
        }
    };

    public LogV1V3Settings$$Impl(Storage storage) {
        this.mStorage = storage;
        this.mExposedManager = ExposedManager.getInstance(GlobalConfig.getContext());
    }

    @Override
    public LogV1V3Model getLogV1V3Settings(){
        LogV1V3Model model;
        String key = "tt_log_v3_double_send_enabled";
        // Marks the key as exposed on every read, whether cached or not.
        this.mExposedManager.markExposed(key);
        // ConcurrentHashMap cannot hold null, so get returns null only if updateSettings removes
        // the key between containsKey and get. The default model is then returned instead.
        if (this.mCachedSettings.containsKey(key)) {
            model = (LogV1V3Model) this.mCachedSettings.get(key);
            if (model == null) {
                model = InstanceCache.obtain(LogV1V3DefaultModel.class, this.mInstanceCreator).create();
            }
            return model;
        }
        if (this.mStorage != null && this.mStorage.contains(key)) {
            String str  = this.mStorage.getString(key);
            model = InstanceCache.obtain(LogV1V3TypeConverter.class, this.mInstanceCreator).to(str);
        }else {
            model = InstanceCache.obtain(LogV1V3DefaultModel.class, this.mInstanceCreator).create();
        }

        if (model != null) {
            this.mCachedSettings.put(key, model);
        }
        return model;
    }

    @Override
    public void updateSettings(SettingsData settingsData) {
        MetaInfo instance = MetaInfo.getInstance(GlobalConfig.getContext());
        String settingKey = "EventConfig_Settings_com.ss.android.article.base.app.LogV1V3Settings";
        // When no data is passed in, local settings are reloaded if the stored version differs
        // from VERSION (VERSION is recorded first) or if MetaInfo reports that the key needs an
        // update. Otherwise the method returns with nothing changed.
        if(settingsData == null){
            if (VERSION != instance.getSettingsVersion(settingKey)) {
                instance.setSettingsVersion(settingKey, VERSION);
                settingsData = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
            }else if (instance.needUpdate(settingKey, "")) {
                settingsData = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
            }
        }

        if (settingsData == null || this.mStorage == null) {
            return ;
        }
        JSONObject settingsJson = settingsData.getAppSettings();
        if (settingsJson != null) {
            String key = "tt_log_v3_double_send_enabled";
            // A settings object without the key leaves storage and cache untouched, yet apply and
            // the token update below still run.
            if (settingsJson.has(key)) {

                this.mStorage.putString(key,settingsJson.optString(key));
                this.mCachedSettings.remove(key);
            }
        }

        this.mStorage.apply();

        instance.setStorageKeyUpdateToken(settingKey, settingsData.getToken());
    }

}

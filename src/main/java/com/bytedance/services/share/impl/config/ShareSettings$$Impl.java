/*
 * Serves the ShareSettings values from a Storage, parsing each stored string on first use and
 * caching the parsed object per key in mCachedSettings. Every getter first marks its key as
 * exposed through ExposedManager. It then returns the cached object, or else parses the stored
 * text with the key's converter, or else falls back to a default provider where one exists.
 * updateSettings writes new raw strings into storage and evicts the matching cache entries, so the
 * next getter call parses again. mInstanceCreator builds the converters and providers that
 * InstanceCache hands out.
 */
package com.bytedance.services.share.impl.config;

import com.ss.android.settings.JSONObjectTypeConverter;
import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.Storage;
import com.bytedance.news.common.settings.api.exposed.ExposedManager;
import com.bytedance.news.common.settings.internal.GlobalConfig;
import com.bytedance.news.common.settings.internal.InstanceCache;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.LocalCache;
import com.bytedance.news.common.settings.internal.MetaInfo;
import com.bytedance.services.share.impl.ShareImpl;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class ShareSettings$$Impl implements ShareSettings {

    /**
     * Storage may be null; the getters then skip it, and updateSettings writes nothing.
     */
    public ShareSettings$$Impl(Storage storage) {
        this.mStorage = storage;
        this.mExposedManager = ExposedManager.getInstance(GlobalConfig.getContext());
    }
    
    /**
     * Compared with the version MetaInfo records for this storage key; a mismatch makes
     * updateSettings reload local settings data.
     */
    private static final int VERSION = 1224663260;
    
    private static final Gson GSON = new Gson();
    
    private Storage mStorage;
    
    private final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<>();
    
    private final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<>();
    
    /**
     * Maps setting keys to parsed objects. A ConcurrentHashMap cannot hold null values, so absent
     * or failed parses are never cached and are retried on each call.
     */
    private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();
    
    private final InstanceCreator mInstanceCreator = new InstanceCreator() {
        @Override
        @SuppressWarnings("unchecked")
        public <T> T create(Class<T> cls) {
            // Returns a new instance for each of the five known classes and null for any other.
            if (cls == NewShareConfig.NewShareConfigDefaultValueProvider.class) {
                return (T) new NewShareConfig.NewShareConfigDefaultValueProvider();
            }
            if (cls == NewShareConfig.NewShareConfigTypeConverter.class) {
                return (T) new NewShareConfig.NewShareConfigTypeConverter();
            }
            if (cls == ShareConfig.ShareConfigDefaultProvider.class) {
                return (T) new ShareConfig.ShareConfigDefaultProvider();
            }
            if (cls == ShareConfig.ShareConfigTypeConverter.class) {
                return (T) new ShareConfig.ShareConfigTypeConverter();
            }
            if (cls == JSONObjectTypeConverter.class) {
                return (T) new JSONObjectTypeConverter();
            }
            return null;
        }
    };
    
    private ExposedManager mExposedManager;
    
    @Override
    @SuppressWarnings("unchecked")
    public List<ShareImpl.ChannelConfig> getShareChannelConfig() {
        // Marked as exposed on every call, cache hits included.
        this.mExposedManager.markExposed("tt_share_channel_config");
        List<ShareImpl.ChannelConfig> blockField = null;
        
        if (this.mCachedSettings.containsKey("tt_share_channel_config")) {
            blockField = (List<ShareImpl.ChannelConfig>) this.mCachedSettings.get("tt_share_channel_config");
        } else {
            String value = null;
            if (this.mStorage != null && this.mStorage.contains("tt_share_channel_config")) {
                value = this.mStorage.getString("tt_share_channel_config");
                try {
                    // A Gson failure is printed and leaves the result null. With no stored key the
                    // result is also null, since this setting has no default provider.
                    blockField = GSON.fromJson(value, new TypeToken<List<ShareImpl.ChannelConfig>>() {}.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Only non-null lists are cached, so an absent or unparsable value is looked up in
            // storage again next time.
            if (blockField != null) {
                this.mCachedSettings.put("tt_share_channel_config", blockField);
            }
        }
        
        return blockField;
    }
    
    @Override
    public NewShareConfig getNewShareConfig() {
        this.mExposedManager.markExposed("share_setting");
        NewShareConfig blockField = null;
        
        // containsKey and get are separate steps. If updateSettings removes the entry between
        // them, get returns null and the default provider fills in.
        if (this.mCachedSettings.containsKey("share_setting")) {
            blockField = (NewShareConfig) this.mCachedSettings.get("share_setting");
            if (blockField == null) {
                blockField = (NewShareConfig) (InstanceCache.obtain(NewShareConfig.NewShareConfigDefaultValueProvider.class, mInstanceCreator)).create();
            }
        } else {
            String originValue = null;
            if (this.mStorage != null && this.mStorage.contains("share_setting")) {
                originValue = this.mStorage.getString("share_setting");
                // NewShareConfigTypeConverter returns an instance even for text that is not valid
                // JSON, so that result is cached too.
                blockField = (NewShareConfig) (InstanceCache.obtain(NewShareConfig.NewShareConfigTypeConverter.class, mInstanceCreator)).to(originValue);
            } else {
                // With nothing stored, the provider's fresh instance is cached, and only an
                // updateSettings that brings this key evicts it.
                blockField = (NewShareConfig) (InstanceCache.obtain(NewShareConfig.NewShareConfigDefaultValueProvider.class, mInstanceCreator)).create();
            }
            if (blockField != null) {
                this.mCachedSettings.put("share_setting", blockField);
            }
        }
        
        return blockField;
    }
    
    @Override
    public ShareConfig getShareConfig() {
        this.mExposedManager.markExposed("tt_share_key");
        ShareConfig blockField = null;
        
        if (this.mCachedSettings.containsKey("tt_share_key")) {
            blockField = (ShareConfig) this.mCachedSettings.get("tt_share_key");
            if (blockField == null) {
                blockField = (ShareConfig) (InstanceCache.obtain(ShareConfig.ShareConfigDefaultProvider.class, mInstanceCreator)).create();
            }
        } else {
            String originValue = null;
            if (this.mStorage != null && this.mStorage.contains("tt_share_key")) {
                originValue = this.mStorage.getString("tt_share_key");
                // ShareConfigTypeConverter also returns an object when parsing fails, with key "",
                // switch false and image type 1.
                blockField = (ShareConfig) (InstanceCache.obtain(ShareConfig.ShareConfigTypeConverter.class, mInstanceCreator)).to(originValue);
            } else {
                // The default provider parses the "tt_share_key" string kept in the app setting
                // preferences, not the one in this storage.
                blockField = (ShareConfig) (InstanceCache.obtain(ShareConfig.ShareConfigDefaultProvider.class, mInstanceCreator)).create();
            }
            if (blockField != null) {
                this.mCachedSettings.put("tt_share_key", blockField);
            }
        }
        
        return blockField;
    }
    
    @Override
    public JSONObject getTimeRegion() {
        this.mExposedManager.markExposed("tt_share_timeline_use_sdk");
        JSONObject blockField = null;
        
        // There is no default provider here. With the key absent from storage the method returns
        // null each time, and WXTimeLineShareSwitch treats null as having no time window.
        if (this.mCachedSettings.containsKey("tt_share_timeline_use_sdk")) {
            blockField = (JSONObject) this.mCachedSettings.get("tt_share_timeline_use_sdk");
        } else {
            String originValue = null;
            if (this.mStorage != null && this.mStorage.contains("tt_share_timeline_use_sdk")) {
                originValue = this.mStorage.getString("tt_share_timeline_use_sdk");
                blockField = (JSONObject) (InstanceCache.obtain(JSONObjectTypeConverter.class, mInstanceCreator)).to(originValue);
            }
            if (blockField != null) {
                this.mCachedSettings.put("tt_share_timeline_use_sdk", blockField);
            }
        }
        
        return blockField;
    }
    
    @Override
    public void updateSettings(SettingsData s) {
        MetaInfo metaInfo = MetaInfo.getInstance(GlobalConfig.getContext());
        // With no data passed in, local settings data is loaded only when the recorded version
        // differs from VERSION or MetaInfo reports that this storage key needs an update.
        // Otherwise s stays null and nothing is written.
        if (s == null) {
            if (VERSION != metaInfo.getSettingsVersion("module_share_settings" + "_" + "com.bytedance.services.share.impl.config.ShareSettings")) {
                // The version is recorded before loading, so a later null call with the same
                // VERSION goes to the needUpdate check instead.
                metaInfo.setSettingsVersion("module_share_settings" + "_" + "com.bytedance.services.share.impl.config.ShareSettings", VERSION);
                s = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
            } else {
                if (metaInfo.needUpdate("module_share_settings" + "_" + "com.bytedance.services.share.impl.config.ShareSettings", "")) {
                    s = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
                }
            }
        }
        
        if (s != null && this.mStorage != null) {
            JSONObject realSettings = s.getAppSettings();
            if (realSettings != null) {
                // Only keys present in the new data are overwritten; a key missing from it keeps
                // its old stored string and cached object.
                if (realSettings.has("tt_share_channel_config")) {
                    // optString turns a nested JSON object or array into its JSON text, which the
                    // getters parse later.
                    this.mStorage.putString("tt_share_channel_config", realSettings.optString("tt_share_channel_config"));
                    // Dropping the cache entry after the write makes the next getter parse the new
                    // string instead of returning the old object.
                    this.mCachedSettings.remove("tt_share_channel_config");
                }
                if (realSettings.has("share_setting")) {
                    this.mStorage.putString("share_setting", realSettings.optString("share_setting"));
                    this.mCachedSettings.remove("share_setting");
                }
                if (realSettings.has("tt_share_key")) {
                    this.mStorage.putString("tt_share_key", realSettings.optString("tt_share_key"));
                    this.mCachedSettings.remove("tt_share_key");
                }
                if (realSettings.has("tt_share_timeline_use_sdk")) {
                    this.mStorage.putString("tt_share_timeline_use_sdk", realSettings.optString("tt_share_timeline_use_sdk"));
                    this.mCachedSettings.remove("tt_share_timeline_use_sdk");
                }
            }
            
            // A single apply covers all the puts and runs even when realSettings is null; the
            // update token is recorded only after it.
            this.mStorage.apply();
            metaInfo.setStorageKeyUpdateToken("module_share_settings" + "_" + "com.bytedance.services.share.impl.config.ShareSettings", s.getToken());
        }
    }
    
}

/*
 * Backs AccountAppSettings with a key-value Storage. updateSettings copies the two known keys from
 * a SettingsData JSON object into storage, and the getters read them back, each first marking its
 * key as exposed through ExposedManager. The login-alert value is parsed by its converter and kept
 * in mCachedSettings. updateSettings removes that cache entry whenever it writes a new value, so
 * the next read parses the fresh JSON. With null storage the getters return their defaults and
 * updates write nothing.
 */
package com.bytedance.settings;

import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.Storage;
import com.bytedance.news.common.settings.api.exposed.ExposedManager;
import com.bytedance.news.common.settings.internal.GlobalConfig;
import com.bytedance.news.common.settings.internal.InstanceCache;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.LocalCache;
import com.bytedance.news.common.settings.internal.MetaInfo;
import com.bytedance.settings.model.ConvertLoginAlertConverter;
import com.bytedance.settings.model.LoginAlertModel;
import com.google.gson.Gson;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class AccountAppSettings$$Impl implements AccountAppSettings {
    private static final int VERSION = -1265097053;
    private static final Gson GSON = new Gson();
    private final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap();
    private final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap();
    private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap();
    /**
     * Supplies converter instances to InstanceCache. Only ConvertLoginAlertConverter is
     * recognised, and any other type yields null.
     */
    private final InstanceCreator mInstanceCreator = new InstanceCreator() {
        public <T> T create(Class<T> type) {
            if (type == ConvertLoginAlertConverter.class) {
                return (T)new ConvertLoginAlertConverter();
            }
            return null;
        }
    };
    private Storage mStorage;

    private ExposedManager mExposedManager;


    public AccountAppSettings$$Impl(Storage storage) {
        this.mStorage = storage;
        this.mExposedManager = ExposedManager.getInstance(GlobalConfig.getContext());
    }

    public String getUserAuthConfig() {
        mExposedManager.markExposed("user_verify_info_conf");
        String key = "user_verify_info_conf";
        String _result = "";
        // Returns the empty string when storage is null or the key has never been written.
        if (mStorage != null && mStorage.contains("user_verify_info_conf")) {
            _result = mStorage.getString(key);
        }
        return _result;
    }

    public LoginAlertModel getShowLoginAlert() {
        mExposedManager.markExposed("tt_login_alert_config");
        LoginAlertModel result = null;
        // A cached model skips storage entirely. Only non-null results are cached, so a missing or
        // unparsable value is read and converted again on each call.
        if (mCachedSettings.containsKey("tt_login_alert_config")) {
            return (LoginAlertModel) mCachedSettings.get("tt_login_alert_config");
        }
        if (mStorage != null && mStorage.contains("tt_login_alert_config")) {
            String json = mStorage.getString("tt_login_alert_config");

            result = InstanceCache.obtain(ConvertLoginAlertConverter.class, mInstanceCreator).to(json);
        }
        if (null != result) {
            mCachedSettings.put("tt_login_alert_config", result);
        }
        return result;
    }


    public void updateSettings(SettingsData data) {
        MetaInfo metaInfo = MetaInfo.getInstance(GlobalConfig.getContext());
        // With no data passed in, local cached settings are loaded in two cases: when the stored
        // version differs from VERSION (VERSION is recorded first), or when metaInfo reports that
        // this module key needs an update. Otherwise data stays null and nothing below runs.
        if (data == null) {
            if (VERSION != metaInfo.getSettingsVersion("module_account_app_settings_com.bytedance.settings.AccountAppSettings")) {
                metaInfo.setSettingsVersion("module_account_app_settings_com.bytedance.settings.AccountAppSettings", VERSION);
                data = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
            } else {
                if (metaInfo.needUpdate("module_account_app_settings_com.bytedance.settings.AccountAppSettings", "")) {
                    data = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
                }
            }
        }
        if (data != null && mStorage != null) {
            JSONObject _json = data.getAppSettings();
            if (_json != null) {
                if (_json.has("user_verify_info_conf")) {
                    mStorage.putString("user_verify_info_conf", _json.optString("user_verify_info_conf"));
                }
                if (_json.has("tt_login_alert_config")) {
                    mStorage.putString("tt_login_alert_config", _json.optString("tt_login_alert_config"));
                    // Drops the cached model so getShowLoginAlert re-parses the new JSON instead
                    // of returning the old object.
                    mCachedSettings.remove("tt_login_alert_config");
                }
            }
            // apply runs whenever data and storage exist, even if the JSON held neither key or
            // getAppSettings returned null.
            mStorage.apply();
            // The data's token is stored under this module's key only after the storage writes
            // have been applied.
            metaInfo.setStorageKeyUpdateToken("module_account_app_settings_com.bytedance.settings.AccountAppSettings", data.getToken());
        }
    }

}

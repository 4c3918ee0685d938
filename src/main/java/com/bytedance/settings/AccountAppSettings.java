/*
 * Declares the account app settings as annotated getters. Each key names a field in the settings
 * JSON, and the type converter turns the login-alert JSON string into a LoginAlertModel.
 * AccountAppSettings$$Impl carries out these lookups against storage.
 */
package com.bytedance.settings;

import com.bytedance.news.common.settings.api.annotation.AppSettingGetter;
import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.Settings;
import com.bytedance.news.common.settings.api.annotation.TypeConverter;
import com.bytedance.settings.model.ConvertLoginAlertConverter;
import com.bytedance.settings.model.LoginAlertModel;

@Settings(storageKey = "module_account_app_settings")
public interface AccountAppSettings extends ISettings {
    @AppSettingGetter(key = "tt_login_alert_config", desc = "引导登录弹窗的配置", owner = "alexmorgan")
    @TypeConverter(ConvertLoginAlertConverter.class)
    LoginAlertModel getShowLoginAlert();
    
    @AppSettingGetter(key = "user_verify_info_conf", desc = "认证用户相关配置", owner = "samrivera")
    String getUserAuthConfig();
}

/*
 * Declares the four app and A/B settings the share module reads, stored under
 * "module_share_settings". Each getter names the converter that turns its stored string into an
 * object, and ShareSettings$$Impl implements them with per-key caching.
 */
package com.bytedance.services.share.impl.config;

import com.ss.android.settings.JSONObjectTypeConverter;
import com.bytedance.news.common.settings.api.annotation.AbSettingGetter;
import com.bytedance.news.common.settings.api.annotation.AppSettingGetter;
import com.bytedance.news.common.settings.api.annotation.DefaultValueProvider;
import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.Settings;
import com.bytedance.news.common.settings.api.annotation.TypeConverter;
import com.bytedance.news.common.settings.converter.GsonConverter;
import com.bytedance.services.share.impl.ShareImpl;

import java.util.List;

import org.json.JSONObject;

@Settings(storageKey = "module_share_settings")
public interface ShareSettings extends ISettings {

    /**
     * 以{@link com.bytedance.services.share.impl.ShareImpl.ChannelConfig} 为元素的list
     */
    @AppSettingGetter(
            key = "tt_share_channel_config",
            owner = "share_owner_b",
            desc = "分享面板渠道控制")
    @TypeConverter(GsonConverter.class)
    List<ShareImpl.ChannelConfig> getShareChannelConfig();

    /**
     * Both a provider and a converter are given, so the getter has a value whether or not the key
     * is stored.
     */
    @AppSettingGetter(key = "share_setting", desc = "分享相关控制", owner = "share_owner_a")
    @DefaultValueProvider(NewShareConfig.NewShareConfigDefaultValueProvider.class)
    @TypeConverter(NewShareConfig.NewShareConfigTypeConverter.class)
    NewShareConfig getNewShareConfig();

    /**
     * When this storage lacks the key, the default provider reads the same key from the app
     * setting preferences.
     */
    @AppSettingGetter(
            key = "tt_share_key",
            owner = "share_owner_c",
            desc = "分享相关config 涉及防打压"
    )
    @DefaultValueProvider(ShareConfig.ShareConfigDefaultProvider.class)
    @TypeConverter(ShareConfig.ShareConfigTypeConverter.class)
    ShareConfig getShareConfig();

    /**
     * Holds the daily window, as hour and minute fields, during which WXTimeLineShareSwitch
     * reports that timeline sharing should not use the SDK. There is no default, so the getter
     * returns null when the key is absent.
     */
    @AbSettingGetter(
            key = "tt_share_timeline_use_sdk",
            owner = "share_owner_b",
            desc = "",
            expiredDate = "")
    @TypeConverter(JSONObjectTypeConverter.class)
    JSONObject getTimeRegion();
}

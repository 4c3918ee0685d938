/*
 * Declares two image settings through annotations under the storage key "module_image_settings".
 * Each getter names its key, a default provider and a type converter. ImageSettings$$Impl reads
 * the same key strings, and its MetaInfo key joins this storage key with the interface's full
 * name, so renaming either side means matching the other.
 */
package com.bytedance.article.common.settings;

import com.bytedance.article.common.settings.model.DefaultFrescoConfigModel;
import com.bytedance.article.common.settings.model.TTFrescoConfigModel;
import com.bytedance.news.common.settings.api.annotation.AbSettingGetter;
import com.bytedance.news.common.settings.api.annotation.DefaultValueProvider;
import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.Settings;
import com.bytedance.news.common.settings.api.annotation.TypeConverter;
import com.bytedance.news.common.settings.converter.GsonConverter;
import com.ss.android.image.retry.DefaultRetrySettingModel;
import com.ss.android.image.retry.RetrySettingConverter;
import com.ss.android.image.retry.RetrySettingModel;

@Settings(storageKey = "module_image_settings")
public interface ImageSettings extends ISettings {

    @AbSettingGetter(desc = "图片请求失败重试策略", expiredDate = "", owner = "owner_alpha", key = "tt_image_retry_strategy")
    @DefaultValueProvider(DefaultRetrySettingModel.class)
    @TypeConverter(RetrySettingConverter.class)
    RetrySettingModel getRetrySettingModel();

    /**
     * GsonConverter corresponds to the direct Gson parse in ImageSettings$$Impl, which falls back
     * to DefaultFrescoConfigModel when parsing throws.
     */
    @AbSettingGetter(desc = "fresco配置相关控制", expiredDate = "", owner = "owner_beta", key = "tt_fresco_config")
    @DefaultValueProvider(DefaultFrescoConfigModel.class)
    @TypeConverter(GsonConverter.class)
    TTFrescoConfigModel getTTFrescoConfig();
}

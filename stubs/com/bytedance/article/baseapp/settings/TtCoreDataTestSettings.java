// Stand-in for the base app's core-data test settings interface, the one its generated
// TtCoreDataTestSettings$$Impl implements: the server setting tt_core_data_test (delays and sizes
// for core-data tests) as a TtCoreDataTestModel.
package com.bytedance.article.baseapp.settings;

import com.bytedance.article.baseapp.settings.model.TtCoreDataTestModel;
import com.bytedance.news.common.settings.api.annotation.AppSettingGetter;
import com.bytedance.news.common.settings.api.annotation.DefaultValueProvider;
import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.Settings;
import com.bytedance.news.common.settings.api.annotation.TypeConverter;
import com.bytedance.settings.util.AppSettingsMigration;

@Settings(storageKey = "module_tt_core_data_test", migrations = {AppSettingsMigration.class})
public interface TtCoreDataTestSettings extends ISettings {
    @AppSettingGetter(key = "tt_core_data_test")
    @TypeConverter(TtCoreDataTestModel.Converter.class)
    @DefaultValueProvider(TtCoreDataTestModel.class)
    TtCoreDataTestModel getTtCoreDataTest();
}

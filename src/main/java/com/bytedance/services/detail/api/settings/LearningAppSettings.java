/*
 * Declares the learning settings: five JSON-backed objects, each paired with a converter for the
 * stored string and a class that supplies defaults, and two int flags with declared defaults.
 * LearningAppSettings$$Impl implements each getter against these keys and the
 * ImageSettingMigration named in the class annotation.
 */
package com.bytedance.services.detail.api.settings;

import com.bytedance.news.common.settings.api.annotation.AppSettingGetter;
import com.bytedance.news.common.settings.api.annotation.DefaultValueProvider;
import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.Settings;
import com.bytedance.news.common.settings.api.annotation.TypeConverter;
import com.bytedance.news.common.settings.converter.GsonConverter;
import com.bytedance.article.common.settings.ImageSettingMigration;

/**
 * Settings live under the "learning_setting" storage key. A key missing from storage is looked up
 * in ImageSettingMigration on first read and copied into storage.
 */
@Settings(storageKey = "learning_setting", migrations = {ImageSettingMigration.class})
public interface LearningAppSettings extends ISettings {
    // Reads the article-detail preload key; its description covers feed preloading and a
    // single-instance switch for the article webview.
    @TypeConverter(LearningPreSettiinigConverter.class)
    @DefaultValueProvider(LearningSettingModel.class)
    @AppSettingGetter(owner = "alice", key = "tt_learning_article_detail_preload_config", desc = "学习feed预加载数据和打开图文webview单例开关开关")
    public LearningSettingModel getFeedDeduplicationConfig();

    @AppSettingGetter(owner = "alice", key = "tt_learning_video_preload_config", desc = "学习视频预加载开关")
    @TypeConverter(LearningVideoPreSettingConverter.class)
    @DefaultValueProvider(LearningVideoSettingModel.class)
    LearningVideoSettingModel getLearningVideoPreConfig();

    // Int flag with default 1; its description says it controls whether column video play-info
    // requests get an extra app id parameter.
    @AppSettingGetter(owner = "dave", key = "learning_video_use_appid", desc = "专栏视频GetPlayInfo是否添加app_id=1207的参数", defaultInt = 1)
    int isAddLearningAppID();

    @AppSettingGetter(owner = "alice", key = "tt_audio_preload_config", desc = "音频预加载开关")
    @TypeConverter(AudioPreSettingConverter.class)
    @DefaultValueProvider(AudioPreSettingModel.class)
    AudioPreSettingModel getAudioPreConfig();

    @AppSettingGetter(owner = "bob", key = "tt_learning_live_preload_config", desc = "直播视频回放的开关")
    @TypeConverter(LearningLiveVideoPreSettingConverter.class)
    @DefaultValueProvider(LearningLiveVideoSettingModel.class)
    LearningLiveVideoSettingModel getLearningLiveVideoPreConfig();

    // Int flag with default 0 for the live preview status tag on feed cards.
    @AppSettingGetter(owner = "carol", key = "tt_learning_live_feed_card_tag", desc = "直播预告状态标签开关", defaultInt = 0)
    int isLearningLiveTagHide();

    // Annotated with GsonConverter, and the implementation parses this value with Gson into
    // LearningPpeConfigModel.
    @AppSettingGetter(owner = "carol", key = "tt_lr_ppe_fe_env_config", desc = "LR PPE环境配置问题")
    @TypeConverter(GsonConverter.class)
    @DefaultValueProvider(LearningPpeConfigModel.class)
    LearningPpeConfigModel getLrPpeEnvConfig();
}

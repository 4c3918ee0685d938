/*
 * Turns a JSON settings string into a LearningVideoSettingModel holding the video preload switch,
 * per-minute size and cache size. from always returns null, so conversion only goes from string to
 * model.
 */
package com.bytedance.services.detail.api.settings;

import androidx.annotation.Nullable;

import com.bytedance.news.common.settings.api.annotation.ITypeConverter;

import org.json.JSONException;
import org.json.JSONObject;

public class LearningVideoPreSettingConverter implements ITypeConverter<LearningVideoSettingModel> {
    @Nullable
    @Override
    public String from(@Nullable LearningVideoSettingModel value) {
        return null;
    }

    @Nullable
    @Override
    public LearningVideoSettingModel to(@Nullable String value) {
        // The create() defaults survive when the string cannot be parsed. Once it parses, optInt
        // sets each missing size key to 0, so {} gives preloadSize 0 rather than 104857600.
        LearningVideoSettingModel learningVideoSettingModel = new LearningVideoSettingModel().create();
        try {
            JSONObject settingsJson = new JSONObject(value);
            learningVideoSettingModel.preloadSwitchOn = settingsJson.optBoolean("video_preload_switch_on", false);
            learningVideoSettingModel.preloadSizePerMinute = settingsJson.optInt("video_preload_size_per_minute");
            learningVideoSettingModel.preloadSize = settingsJson.optInt("video_preload_cache_size");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return learningVideoSettingModel;
    }
}

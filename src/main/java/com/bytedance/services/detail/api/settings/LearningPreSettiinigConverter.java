/*
 * Converts a JSON settings string into a LearningSettingModel in one direction only: to builds the
 * model, while from always returns null.
 */
package com.bytedance.services.detail.api.settings;

import androidx.annotation.Nullable;

import com.bytedance.news.common.settings.api.annotation.ITypeConverter;

import org.json.JSONException;
import org.json.JSONObject;

public class LearningPreSettiinigConverter implements ITypeConverter<LearningSettingModel> {
    @Nullable
    @Override
    public String from(@Nullable LearningSettingModel value) {
        return null;
    }

    @Nullable
    @Override
    public LearningSettingModel to(@Nullable String value) {
        // Starting from the create() defaults means a string that fails to parse still yields a
        // usable model holding those defaults.
        LearningSettingModel learningSettingModel = new LearningSettingModel().create();
        try {
            JSONObject settingsJson = new JSONObject(value);
            // optInt yields 0 for a missing or non-numeric key, so an absent key replaces the
            // default with 0. For example, parsing {} gives maxCacheCount 0 instead of 10.
            learningSettingModel.geckoLastVersion = settingsJson.optInt("gecko_last_version");
            learningSettingModel.requestTimeoutTime = settingsJson.optInt("request_timeout_time");
            learningSettingModel.maxCacheTime = settingsJson.optInt("max_cache_time");
            learningSettingModel.maxCacheCount = settingsJson.optInt("max_cache_count");
            learningSettingModel.maxConcurrentCount = settingsJson.optInt("max_concurrent_count");
            learningSettingModel.preloadSwitchOn = settingsJson.optBoolean("preload_switch_on", false);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return learningSettingModel;
    }
}

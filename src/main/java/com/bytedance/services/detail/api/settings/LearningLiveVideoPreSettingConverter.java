/*
 * Turns the stored live-video preload JSON string into a LearningLiveVideoSettingModel that starts
 * from the model's defaults.
 */
package com.bytedance.services.detail.api.settings;

import com.bytedance.news.common.settings.api.annotation.ITypeConverter;

import org.json.JSONException;
import org.json.JSONObject;

public class LearningLiveVideoPreSettingConverter implements ITypeConverter<LearningLiveVideoSettingModel> {
    @Override
    public LearningLiveVideoSettingModel to(String value) {
        LearningLiveVideoSettingModel settingModel = new LearningLiveVideoSettingModel().create();
        // If the text is not valid JSON, the exception is only printed and the defaults from
        // create() are returned unchanged.
        try {
            JSONObject jsonObject = new JSONObject(value);
            // Present keys override the defaults, but a missing int key gives 0, not the default:
            // {"video_preload_switch_on":true} yields 0 for both sizes instead of 60000 and
            // 104857600.
            settingModel.preloadSwitchOn = jsonObject.optBoolean(
                    "video_preload_switch_on", false);
            settingModel.preloadSizePerMinute = jsonObject.optInt("video_preload_size_per_minute");
            settingModel.preloadSize = jsonObject.optInt("video_preload_cache_size");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return settingModel;
    }

    @Override
    public String from(LearningLiveVideoSettingModel from) {
        return null;
    }
}

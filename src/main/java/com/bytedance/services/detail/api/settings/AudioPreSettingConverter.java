/*
 * Parses the audio preload setting from a JSON string into a model. It starts from the defaults
 * given by create() and replaces each field with the matching JSON value. Turning a model back
 * into a string is not supported.
 */
package com.bytedance.services.detail.api.settings;

import com.bytedance.news.common.settings.api.annotation.ITypeConverter;

import org.json.JSONException;
import org.json.JSONObject;

public class AudioPreSettingConverter implements ITypeConverter<AudioPreSettingModel> {

    @Override
    public AudioPreSettingModel to(String stringValue) {
        // create() ignores this throwaway instance's fields and returns a fresh object holding the
        // defaults.
        AudioPreSettingModel instance = new AudioPreSettingModel().create();
        try {
            JSONObject jsonObject = new JSONObject(stringValue);
            instance.freePreloadSwitchOn = jsonObject.optBoolean("free_audio_preload_switch_on", false);
            instance.learningPreloadSwitchOn = jsonObject.optBoolean("learning_audio_preload_switch_on", false);
            instance.preloadSizePerMinute = jsonObject.optInt("video_preload_size_per_minute");
            instance.preloadSize = jsonObject.optInt("video_preload_cache_size");
            instance.preLoadUseTTNet = jsonObject.optBoolean("preload_use_ttnet", false);
            return instance;
        } catch (JSONException e) {
            // Only the JSONObject constructor can throw here, since the opt readers do not. So
            // text that is not valid JSON gives back the untouched defaults.
            e.printStackTrace();
        }
        return instance;
    }

    @Override
    public String from(AudioPreSettingModel value) {
        // Always null.
        return null;
    }
}

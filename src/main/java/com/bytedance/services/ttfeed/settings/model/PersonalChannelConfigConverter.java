/*
 * Parses personalized channel settings from JSON, with separate config and refresh count values
 * for new users.
 */
package com.bytedance.services.ttfeed.settings.model;

import com.bytedance.news.common.settings.api.annotation.ITypeConverter;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalChannelConfigConverter implements ITypeConverter<PersonalChannelConfigModel> {

    @Override
    public PersonalChannelConfigModel to(String value) {
        PersonalChannelConfigModel model = new PersonalChannelConfigModel();
        // The model has no initializers, so these lines set the defaults used on malformed input:
        // 0 and 0 for all users, and 1 and 2 for new users.
        model.personalChannelConfig = 0;
        model.refreshCount = 0;
        model.newUserPersonalChannelConfig = 1;
        model.newUserRefreshCount = 2;
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jsonObject != null) {
            // Each optInt fallback equals the default set above, so a missing key gives the same
            // result as malformed input.
            model.personalChannelConfig = jsonObject.optInt("personalized_channel_config", 0);
            model.refreshCount = jsonObject.optInt("refresh_count", 0);
            model.newUserPersonalChannelConfig = jsonObject.optInt("new_user_personalized_channel_config", 1);
            model.newUserRefreshCount = jsonObject.optInt("new_user_refresh_count", 2);
        }
        return model;
    }

    @Override
    public String from(PersonalChannelConfigModel value) {
        return null;
    }
}

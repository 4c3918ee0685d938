// Stand-in for the feed settings' default personal-channel config: the values that
// PersonalChannelConfigConverter falls back to (existing users 0 and 0, new users config 1 with
// refresh count 2), for when the settings hold no tt_personalized_channel_config.
package com.bytedance.services.ttfeed.settings.model;

import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider;

public class DefaultPersonalChannelConfigModel implements IDefaultValueProvider<PersonalChannelConfigModel> {

    @Override
    public PersonalChannelConfigModel create() {
        PersonalChannelConfigModel model = new PersonalChannelConfigModel();
        model.newUserPersonalChannelConfig = 1;
        model.newUserRefreshCount = 2;
        return model;
    }
}

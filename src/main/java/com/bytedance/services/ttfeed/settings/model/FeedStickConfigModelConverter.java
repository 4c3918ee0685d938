/*
 * Parses the settings JSON into a FeedStickConfigModel, leaving all three flags false if the
 * string is malformed.
 */
package com.bytedance.services.ttfeed.settings.model;

import com.bytedance.news.common.settings.api.annotation.ITypeConverter;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedStickConfigModelConverter implements ITypeConverter<FeedStickConfigModel> {

    @Override
    public FeedStickConfigModel to(String value) {
        FeedStickConfigModel model = new FeedStickConfigModel();
        try {
            JSONObject jsonObject = new JSONObject(value);
            // optInt without a fallback gives 0 for a missing key, and any positive value counts
            // as on. For example, 2 gives true while 0 or -1 gives false.
            model.useStickProtection = jsonObject.optInt("use_feed_sticky_protection") > 0;
            model.sortFeedByBehotTime = jsonObject.optInt("sort_feed_by_behot_time") > 0;
            model.useStickHandler = jsonObject.optInt("use_stick_handler") > 0;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return model;
    }

    @Override
    public String from(FeedStickConfigModel value) {
        return null;
    }

}

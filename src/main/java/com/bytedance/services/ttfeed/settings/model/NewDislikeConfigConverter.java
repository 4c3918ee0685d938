/*
 * Parses the settings JSON into a NewDislikeConfigModel after setting the same defaults that the
 * field initializers hold. Four boolean keys override those defaults when present, and a malformed
 * string leaves the defaults in place.
 */
package com.bytedance.services.ttfeed.settings.model;

import com.bytedance.news.common.settings.api.annotation.ITypeConverter;

import org.json.JSONException;
import org.json.JSONObject;

public class NewDislikeConfigConverter implements ITypeConverter<com.bytedance.services.ttfeed.settings.model.NewDislikeConfigModel> {

    @Override
    public NewDislikeConfigModel to(String value) {
        NewDislikeConfigModel model = new NewDislikeConfigModel();
        model.mNewDislikeShow = false;
        model.mDislikeCloseShow = false;
        model.mDislikeInvisibleDelete = true;
        model.mOnlyDislikeShow = false;

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jsonObject != null) {
            // optBoolean falls back to the given value when a key is missing or not a boolean, so
            // invisible_delete stays true unless the JSON turns it off. The key only_dislike_red
            // fills mOnlyDislikeShow.
            model.mNewDislikeShow = jsonObject.optBoolean("new_dislike_config", false);
            model.mDislikeCloseShow = jsonObject.optBoolean("show_dislike_close", false);
            model.mDislikeInvisibleDelete = jsonObject.optBoolean("invisible_delete", true);
            model.mOnlyDislikeShow = jsonObject.optBoolean("only_dislike_red",false);
        }

        return model;
    }

    @Override
    public String from(NewDislikeConfigModel value) {
        return null;
    }
}

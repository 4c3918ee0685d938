/*
 * Acts as both the default provider and the JSON converter for one flag, useNewStickStyle, which
 * is true unless the settings say otherwise. from always returns null.
 */
package com.bytedance.services.detail.impl.model;

import androidx.annotation.Nullable;

import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider;
import com.bytedance.news.common.settings.api.annotation.ITypeConverter;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticleStickConfigModel implements ITypeConverter<ArticleStickConfigModel>,
        IDefaultValueProvider<ArticleStickConfigModel> {

    public boolean useNewStickStyle = true;

    public ArticleStickConfigModel() {
    }

    @Nullable
    @Override
    public ArticleStickConfigModel to(@Nullable String value) {
        // When the string cannot be parsed, json stays null and the create() default of true is
        // returned.
        ArticleStickConfigModel model = create();
        JSONObject json = null;
        try {
            json = new JSONObject(value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (json != null) {
            // Any value above zero turns the style on. A missing key reads as 1 and gives true,
            // while 0 or -1 gives false.
            model.useNewStickStyle = json.optInt("pure_title_stick_style", 1) > 0;
        }
        return model;
    }

    @Nullable
    @Override
    public String from(@Nullable ArticleStickConfigModel value) {
        return null;
    }

    @Nullable
    @Override
    public ArticleStickConfigModel create() {
        return new ArticleStickConfigModel();
    }
}

/*
 * Provides defaults and JSON parsing for the detail page tag settings: article tag style, gallery
 * tag font size and a switch for the article tag font size. to starts from create() and overwrites
 * fields only when the string parses, while from always returns null.
 */
package com.bytedance.services.detail.impl.model;

import androidx.annotation.Nullable;

import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider;
import com.bytedance.news.common.settings.api.annotation.ITypeConverter;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailTagStyleConfigModel implements ITypeConverter<DetailTagStyleConfigModel>,
        IDefaultValueProvider<DetailTagStyleConfigModel> {
    /**
     * These initial values double as the defaults. The fallbacks passed to optInt and optBoolean
     * in to repeat them, so a missing key keeps the same value that create() gives.
     */
    public int mArticleDetailTagStyle = 1;
    public int mGalleryDetailTagFontSize = 12;
    public boolean mEnableArticleDetailTagFontSize = false;

    public DetailTagStyleConfigModel() {
    }

    @Nullable
    @Override
    public DetailTagStyleConfigModel create() {
        return new DetailTagStyleConfigModel();
    }

    @Nullable
    @Override
    public DetailTagStyleConfigModel to(@Nullable String value) {
        DetailTagStyleConfigModel model = create();
        JSONObject json = null;
        try {
            json = new JSONObject(value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (json != null) {
            model.mArticleDetailTagStyle = json.optInt("article_detail_tag_style", 1);
            model.mGalleryDetailTagFontSize = json.optInt("gallery_detail_tag_font_size", 12);
            model.mEnableArticleDetailTagFontSize = json.optBoolean("enable_article_detail_tag_font_size", false);
        }
        return model;
    }

    @Nullable
    @Override
    public String from(@Nullable DetailTagStyleConfigModel value) {
        return null;
    }
}

/*
 * Provides defaults and JSON parsing for whether the title bar shows fan counts and for the
 * threshold of that display. to reads the string into a fresh create() instance, and from always
 * returns null.
 */
package com.bytedance.services.detail.impl.model;

import androidx.annotation.Nullable;

import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider;
import com.bytedance.news.common.settings.api.annotation.ITypeConverter;

import org.json.JSONException;
import org.json.JSONObject;

public class TitleBarShowFansConfigModel implements ITypeConverter<TitleBarShowFansConfigModel>,
        IDefaultValueProvider<TitleBarShowFansConfigModel> {
    public int mTitleBarShowMiniFans = 1; // 渐出显示阈值
    public boolean mIsTitleBarShowFans = true;

    public TitleBarShowFansConfigModel() {
    }

    @Nullable
    @Override
    public TitleBarShowFansConfigModel to(@Nullable String value) {
        // On unparsable input, the defaults of 1 and true come back unchanged.
        TitleBarShowFansConfigModel model = create();
        JSONObject json = null;
        try {
            json = new JSONObject(value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (json != null) {
            model.mTitleBarShowMiniFans = json.optInt("title_bar_show_fans_mini_num", 1);
            // Any non-zero value enables the display. A missing key reads as 1 and gives true, -1
            // also gives true, and only 0 gives false.
            model.mIsTitleBarShowFans = json.optInt("title_bar_show_fans_enable", 1) != 0;
        }
        return model;
    }

    @Nullable
    @Override
    public String from(@Nullable TitleBarShowFansConfigModel value) {
        return null;
    }

    @Nullable
    @Override
    public TitleBarShowFansConfigModel create() {
        return new TitleBarShowFansConfigModel();
    }
}

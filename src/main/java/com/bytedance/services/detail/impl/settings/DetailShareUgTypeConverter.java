/*
 * Turns the raw share-repost settings string into DetailShareUgConfigData using org.json. When the
 * text is a JSON object, each field is read with optInt or optDouble, each with its own per-key
 * default. Text that fails to parse has its exception printed, and the model then gets fixed
 * defaults instead.
 */
package com.bytedance.services.detail.impl.settings;

import com.bytedance.news.common.settings.api.annotation.ITypeConverter;
import com.bytedance.services.detail.impl.model.DetailShareUgConfigData;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailShareUgTypeConverter implements ITypeConverter<DetailShareUgConfigData> {
    @Override
    public DetailShareUgConfigData to(String data) {
        DetailShareUgConfigData dataModel = new DetailShareUgConfigData();
        JSONObject jsonObj =  null;
        try {
            jsonObj = new JSONObject(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jsonObj != null) {
            // Only the number 1 enables icon updating; 0, 2 or a missing key all give false.
            dataModel.isUpdateRepostIcon = jsonObj.optInt("is_update_repost_icon", 0) == 1;
            // The float default 0.8f widens to about 0.80000001 when passed as the double fallback
            // here.
            dataModel.readPercentForUpdatingRepostIcon = jsonObj.optDouble("read_percent_for_repost_icon_update", 0.8f);
            // A missing key gives style 1 on this branch, while unparseable text gives style 0 in
            // the else branch below.
            dataModel.repostIconStyle = jsonObj.optInt("repost_icon_style", 1);
            dataModel.repostIconUpdateTimes = jsonObj.optInt("repost_icon_update_times", 10);
            dataModel.visiblePageScale = jsonObj.optDouble("repost_visible_page_scale", 1.5d);
        }
        else {
            dataModel.isUpdateRepostIcon = false;
            dataModel.readPercentForUpdatingRepostIcon = 0.8f;
            dataModel.repostIconStyle = 0;
            dataModel.repostIconUpdateTimes = 10;
            dataModel.visiblePageScale = 1.5d;
        }
        return dataModel;
    }

    @Override
    public String from(DetailShareUgConfigData data) {
        return null;
    }
}

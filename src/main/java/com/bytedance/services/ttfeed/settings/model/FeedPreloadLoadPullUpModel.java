/*
 * Acts as its own settings converter and default provider. create returns a model with a zero
 * count, and to reads a single integer from the settings JSON into that model.
 */
package com.bytedance.services.ttfeed.settings.model;

import com.bytedance.article.common.monitor.TLog;
import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider;
import com.bytedance.news.common.settings.api.annotation.ITypeConverter;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedPreloadLoadPullUpModel implements ITypeConverter<FeedPreloadLoadPullUpModel>,
        IDefaultValueProvider<FeedPreloadLoadPullUpModel> {

    private static final String TAG = "FeedPreloadLoadPullUpModel";

    /**
     * Stays 0 when the JSON is malformed, when the key is missing, or when its value is not
     * numeric.
     */
    public int mPreLoadOutPullUpCount = 0;

    @Override
    public FeedPreloadLoadPullUpModel create() {
        return new FeedPreloadLoadPullUpModel();
    }

    @Override
    public FeedPreloadLoadPullUpModel to(String value) {
        FeedPreloadLoadPullUpModel model = create();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(value);
        } catch (JSONException e) {
            // Parse errors are written to the app log under TAG instead of being rethrown.
            TLog.e(TAG, e);
        }
        if (jsonObject != null) {
            model.mPreLoadOutPullUpCount = jsonObject.optInt("cells_count_threshold", 0);
        }
        return model;
    }

    @Override
    public String from(FeedPreloadLoadPullUpModel value) {
        return null;
    }

}

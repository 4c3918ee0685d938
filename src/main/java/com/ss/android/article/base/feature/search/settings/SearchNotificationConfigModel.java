/*
 * Parses a JSON settings string into two integer fields, a notification type and a word count, and
 * supplies a default instance through create. to starts from a fresh default and overwrites both
 * fields only when the string parses as a JSON object.
 */
package com.ss.android.article.base.feature.search.settings;

import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider;
import com.bytedance.news.common.settings.api.annotation.ITypeConverter;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchNotificationConfigModel implements ITypeConverter<SearchNotificationConfigModel>
        , IDefaultValueProvider<SearchNotificationConfigModel> {

    /**
     * -1 survives only when the JSON fails to parse; a parsed object that lacks the key yields 0
     * from optInt, not -1.
     */
    public int mSearchNotificationType = -1;
    public int mSearchNotificationWordCount = -1;

    @Override
    public SearchNotificationConfigModel create() {
        return new SearchNotificationConfigModel();
    }

    @Override
    public SearchNotificationConfigModel to(String data) {
        SearchNotificationConfigModel result = create();
        JSONObject json = null;
        try {
            json = new JSONObject(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (json != null) {
            result.mSearchNotificationType = json.optInt("search_notification_type");
            result.mSearchNotificationWordCount = json.optInt("search_words_count");
        }
        return result;
    }

    @Override
    public String from(SearchNotificationConfigModel searchNotificationConfigModel) {
        return null;
    }
}

/*
 * Supplies the fallback SearchInitialConfigModel: create() builds a new instance with bar style 0,
 * showHistoryCount 4 and saveHistoryCount 20.
 */
package com.ss.android.article.base.feature.search.settings;

import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider;

public class DefaultSearchInitialConfigModel implements IDefaultValueProvider<SearchInitialConfigModel> {
    public static final int LIMIT_EXTRACT_SIZE = 4;
    public static final int DEFAULT_SAVE_HISTORY_COUNT = 20;
    @Override
    public SearchInitialConfigModel create() {
        SearchInitialConfigModel searchInitialConfigModel = new SearchInitialConfigModel();
        // Style 0 matches neither SEARCH_BAR_STYLE_1 nor SEARCH_BAR_STYLE_2 declared on the model.
        searchInitialConfigModel.setSearchBarLayoutStyle(0);
        searchInitialConfigModel.showHistoryCount = LIMIT_EXTRACT_SIZE;
        searchInitialConfigModel.saveHistoryCount = DEFAULT_SAVE_HISTORY_COUNT;
        return searchInitialConfigModel;
    }
}

/*
 * Gson-mapped search bar and history settings. Its defaults come from
 * DefaultSearchInitialConfigModel, because these fields have no initializers and otherwise start
 * at 0.
 */
package com.ss.android.article.base.feature.search.settings;

import com.google.gson.annotations.SerializedName;

public class SearchInitialConfigModel {
    /**
     * Known searchBarLayoutStyle values.
     */
    public static final int SEARCH_BAR_STYLE_1 = 1;
    public static final int SEARCH_BAR_STYLE_2 = 2;

    @SerializedName("search_bar_layout_style")
    public int searchBarLayoutStyle;
    @SerializedName("show_history_count")
    public int showHistoryCount;
    @SerializedName("save_history_count")
    public int saveHistoryCount;

    public void setSearchBarLayoutStyle(int searchBarLayoutStyle) {
        this.searchBarLayoutStyle = searchBarLayoutStyle;
    }
}

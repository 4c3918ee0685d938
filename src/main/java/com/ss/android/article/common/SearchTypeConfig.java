/*
 * Holds search-entry settings in static fields that are filled with fixed defaults on the first
 * getter call, and builds the home search hint from the search module's JSON. Each getter calls
 * initIfNeeded first. As a result, a setSearchStyle call made before any getter has run is
 * overwritten by the default, while one made afterwards sticks.
 */
package com.ss.android.article.common;

import android.text.TextUtils;

import com.bytedance.article.common.monitor.TLog;
import com.ss.android.module.depend.ISearchDepend;
import com.ss.android.module.manager.ModuleManager;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchTypeConfig {
    private final static String TAG = "SearchTypeConfig";
    private static boolean sHasInited = false;
    private static int sSearchStyle;
    private static int sSearchResultSource;
    private static String sSearchTextStyle = null;

    public static final int ENTER_SEARCH_FROM_FEED_TOP = 1;
    public static final int SEARCH_BAR_AT_FEED_TOP = 3;
    public static final int SEARCH_BAR_AT_FEED_TOP_WITH_LOGO = 4;

    public static final int SEARCH_ICON_AND_ADJUST_GAP = 1;
    public static final int SEARCH_ICON_AND_KEEP_GAP = 2;

    public static final int SEARCH_RESULT_INNER_TOUTIAO = 0;
    public static final int SEARCH_RESULT_FROM_BAIDU = 1;

    public static void setSearchStyle(int searchStyle) {
        sSearchStyle = searchStyle;
    }

    public static boolean showSearchBarAtFeedTop() {
        // True regardless of the stored search style.
        initIfNeeded();
        return true;
    }

    public static int getSearchStyle() {
        initIfNeeded();
        return sSearchStyle;
    }

    public static int getTopSearchResultSource() {
        initIfNeeded();
        return sSearchResultSource;
    }

    public static String getSearchTextStyle() {
        initIfNeeded();
        return sSearchTextStyle;
    }

    private static void initIfNeeded() {
        // Runs once; later calls see sHasInited and keep any value set through setSearchStyle.
        if (!sHasInited) {
            sSearchStyle = SEARCH_BAR_AT_FEED_TOP;
            sSearchResultSource = SEARCH_RESULT_INNER_TOUTIAO;
            sSearchTextStyle = "搜你想看的";
            sHasInited = true;
        }
    }

    public static String getSearchTopHintText() {
        // Returns the home_search_suggest field of the module's JSON hint. A missing module, an
        // empty hint, invalid JSON or an empty field all yield the empty string.
        ISearchDepend searchDepend = ModuleManager.getModuleOrNull(ISearchDepend.class);
        String hintText = null;
        if (searchDepend != null) {
            hintText = searchDepend.getSearchTopHintText();
        }

        if (!TextUtils.isEmpty(hintText)) {
            try {
                JSONObject jsonObject = new JSONObject(hintText);
                hintText = jsonObject.optString("home_search_suggest", "");
                if (!TextUtils.isEmpty(hintText)) {
                    return hintText;
                }
            } catch (JSONException e) {
                TLog.e(TAG, "[getSearchTopHintText] ERROR. ", e);
            }

        }
        return "";
    }

}

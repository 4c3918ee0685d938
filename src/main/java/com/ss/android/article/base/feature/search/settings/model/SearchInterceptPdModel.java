/*
 * Decides whether to replace a search pd value with "synthesis" for configured tabs. to reads an
 * enabled flag and a tab list from JSON. tryInterceptPd then returns "synthesis" when the model is
 * enabled and the tab name is in the list, and the given pd otherwise. create and empty input both
 * give a disabled model with no list, which never intercepts.
 */
package com.ss.android.article.base.feature.search.settings.model;

import android.text.TextUtils;

import com.bytedance.article.common.monitor.TLog;
import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider;
import com.bytedance.news.common.settings.api.annotation.ITypeConverter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchInterceptPdModel implements IDefaultValueProvider<SearchInterceptPdModel>,
                                               ITypeConverter<SearchInterceptPdModel> {

    /**
     * 启用标志
     */
    private boolean enabled;

    /**
     * 允许拦截pd的tab
     */
    private List<String> tabList;

    /**
     *  是否拦截pd
     */
    public String tryInterceptPd(String pd, String tabName) {
        // Example: with enabled true and tab_list ["video"], ("news", "video") returns
        // "synthesis", while ("news", "feed") returns "news".
        if (enabled && tabList != null) {
            if (tabList.contains(tabName)) {
                pd = "synthesis";
            }
        }

        return pd;
    }

    @Override
    public SearchInterceptPdModel create() {
        SearchInterceptPdModel model = new SearchInterceptPdModel();
        model.enabled = false;
        model.tabList = null;

        return model;
    }

    @Override
    public SearchInterceptPdModel to(String data) {
        SearchInterceptPdModel model =  new SearchInterceptPdModel();
        if (TextUtils.isEmpty(data)) {
            return model;
        }

        try {
            JSONObject json = new JSONObject(data);
            // With no fallback given, optBoolean yields false for a missing key.
            model.enabled = json.optBoolean("enabled");
            JSONArray array = json.optJSONArray("tab_list");
            if (array != null) {
                int length = array.length();
                List<String> tabList = new ArrayList<>(length);
                for (int i = 0; i < length; i++) {
                    // The cast throws on any non-string entry. The catch then leaves tabList null
                    // while enabled is already set, so nothing is intercepted.
                    tabList.add((String) array.get(i));
                }
                model.tabList = tabList;
            }
        } catch (Exception e) {
            TLog.e("SearchInterceptPdModel", "[to]", e);
        }

        return model;
    }

    @Override
    public String from(SearchInterceptPdModel object) {
        return null;
    }
}

/*
 * Converts a JSON settings string into search options: a set of excluded history sources, integer
 * flags for native search and for fetching over TTNet, and a template domain. to builds a new
 * instance and fills each field from the parsed object. It falls back to 0, an empty string or a
 * null set when parsing fails or a key is absent.
 */
package com.ss.android.article.base.feature.search.settings;

import com.bytedance.article.common.monitor.TLog;
import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider;
import com.bytedance.news.common.settings.api.annotation.ITypeConverter;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * FE搜索配置项
 */

public class SearchOptionsConfigModel implements ITypeConverter<SearchOptionsConfigModel>,
                                                 IDefaultValueProvider<SearchOptionsConfigModel> {

    public static final String TAG = "SearchOptionsConfigModel";
    /**
     * Null when the key is missing or the JSON fails to parse; otherwise it holds only the string
     * entries, with duplicates collapsed by the set.
     */
    public Set<String> mExcludesSet;
    public int mNativeSearchEnable;
    public int mFetchByTTNet;
    public String mSearchTemplateDomain;

    @Override
    public SearchOptionsConfigModel create() {
        return new SearchOptionsConfigModel();
    }

    @Override
    public SearchOptionsConfigModel to(String data) {
        SearchOptionsConfigModel result = create();
        JSONObject json = null;
        try {
            json = new JSONObject(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        result.mExcludesSet = null;
        if (json != null) {
            JSONArray excludeJA = json.optJSONArray("hist_source_excludes");
            if (excludeJA != null) {
                try {
                    // The set exists before the loop, so entries read before a failure stay in it
                    // rather than the field going back to null.
                    result.mExcludesSet = new HashSet<>();
                    Object entry;
                    int len = excludeJA.length();
                    for (int i = 0; i < len; ++i) {
                        entry = excludeJA.get(i);
                        // Non-string entries are skipped, so ["a", 1, "a"] yields {"a"}.
                        if (entry instanceof String) {
                            result.mExcludesSet.add((String) entry);
                        }
                    }
                } catch (JSONException e) {
                    TLog.e(TAG, "[getSearchHistSourceExcludesSet] json op error.", e);
                }
            }
        }

        // Each fallback covers both a parse failure, where json is null, and a parsed object
        // without the key.
        result.mNativeSearchEnable = json == null ? 0 : json.optInt("native_search_enable", 0);
        result.mFetchByTTNet = json == null ? 0 : json.optInt("fetch_by_ttnet", 0);
        // FeTemplateRoute's converter reads this domain to prefix the search template path.
        result.mSearchTemplateDomain = json == null ? "" : json.optString("search_domain", "");
        return result;
    }

    @Override
    public String from(SearchOptionsConfigModel object) {
        return null;
    }
}

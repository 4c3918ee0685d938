/*
 * Builds the search page URL template from a settings JSON string. Provider returns an instance
 * whose template is the constant WAP search URL. Converter reads the "search" path and prefixes it
 * with the domain from the search options setting obtained through SettingsManager, so that
 * setting is read while this one converts. The template carries two format slots: %1$s for the
 * "from" value and %2$s for the keyword.
 */
package com.ss.android.article.base.feature.search.settings.model;

import android.text.TextUtils;

import com.bytedance.news.common.settings.SettingsManager;
import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider;
import com.bytedance.news.common.settings.api.annotation.ITypeConverter;
import com.ss.android.article.base.feature.app.constant.Constants;
import com.ss.android.article.base.feature.search.settings.SearchAppSettings;
import com.ss.android.common.util.CommonConstants;

import org.json.JSONException;
import org.json.JSONObject;

public class FeTemplateRoute {
    /**
     * Replaced by the "search" value whenever that value is non-empty; otherwise this default path
     * stays.
     */
    public String searchTemplatePath = "/api/2/wap/search/";
    public String searchTemplate;

    public FeTemplateRoute() {
        searchTemplate = Constants.WAP_SEARCH_URL;
    }

    public static class Provider implements IDefaultValueProvider<FeTemplateRoute> {

        @Override
        public FeTemplateRoute create() {
            return new FeTemplateRoute();
        }
    }

    public static class Converter implements ITypeConverter<FeTemplateRoute> {

        @Override
        public FeTemplateRoute to(String data) {
            FeTemplateRoute result = new FeTemplateRoute();
            try {
                JSONObject jsonObject = new JSONObject(data);
                // With a null fallback, a missing key gives null, so an absent or empty path keeps
                // both constructor defaults.
                String searchPath = jsonObject.optString("search", null);
                if (!TextUtils.isEmpty(searchPath)) {
                    result.searchTemplatePath = searchPath;
                    String domain = SettingsManager.obtain(SearchAppSettings.class).getSearchOptionsConfig().mSearchTemplateDomain;
                    if (!TextUtils.isEmpty(domain) && !domain.startsWith("http")) {
                        domain = "https://" + domain;
                    }

                    if (TextUtils.isEmpty(domain)) {
                        // With no configured domain, the path plus query is handed to
                        // CommonConstants.i, and its result becomes the template.
                        result.searchTemplate = CommonConstants.i(searchPath + "?from=%1$s&keyword=%2$s");
                    } else {
                        result.searchTemplate = domain + searchPath + "?from=%1$s&keyword=%2$s";
                    }
                }
            } catch (JSONException e) {
                // Malformed data is only printed; the constructor defaults are returned unchanged.
                e.printStackTrace();
            }
            return result;
        }

        @Override
        public String from(FeTemplateRoute feTemplateRoute) {
            return null;
        }
    }
}

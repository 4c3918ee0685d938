/*
 * Holds the in-app search browser settings: switches for the browser, title bar and bottom bar,
 * URL direct-jump rules with a regex and prefix lists, hint text, and input-assist words. create
 * returns the defaults. to maps a nested JSON object onto a new instance section by section, and
 * each field keeps its initializer when its section or key is absent. Any exception stops parsing
 * at that point, and the partly filled model is returned.
 */
package com.ss.android.article.base.feature.search.settings.model;

import android.text.TextUtils;

import com.bytedance.article.common.monitor.TLog;
import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider;
import com.bytedance.news.common.settings.api.annotation.ITypeConverter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 搜索浏览器配置
 */
public class SearchBrowserModel implements IDefaultValueProvider<SearchBrowserModel>,
                                           ITypeConverter<SearchBrowserModel> {

    /**
     * Values for inputAssistBarStyle, read from toolbar_config.style; 0 means no bar.
     */
    public static final int NO_ASSIST_BAR = 0;
    public static final int WEAK_STYLE_ASSIST_BAR = 1;
    public static final int STRONG_STYLE_ASSIST_BAR = 2;

    // browser相关
    public boolean browserEnable;
    public boolean titleBarChangeEnable;
    public boolean bottomBarChangeEnable;
    public boolean titleBarScrollHidden;
    // webpage相关
    public boolean searchHintInputUrlEnable; // 是否允许搜索页输入网址
    public boolean directWebPageEnable; // 是否允许输入网址跳转
    public String urlPattern = ""; // 输入网址网址判断正则
    /**
     * Both lists stay null unless url_detect_params supplies arrays, and create leaves them null
     * as well.
     */
    public JSONArray blackList; // 域名黑名单(前缀字符串)
    public JSONArray whiteList; // 域名白名单(前缀字符串)
    public String searchHintText = ""; // webpage 搜索提示语
    public int inputAssistBarStyle = NO_ASSIST_BAR; // 输入联想bar样式
    /**
     * Arrays.asList gives a fixed-size list; to swaps in a new ArrayList instead of adding to this
     * one.
     */
    public List<String> inputWords = Arrays.asList("www.", ".com", ".cn", " . ", " / "); // 输入联想内容

    @Override
    public SearchBrowserModel create() {
        // 默认值
        SearchBrowserModel model = new SearchBrowserModel();
        model.browserEnable = false;
        model.directWebPageEnable = false;
        model.searchHintInputUrlEnable = false;
        model.titleBarChangeEnable = false;
        model.bottomBarChangeEnable = false;
        model.titleBarScrollHidden = false;
        model.urlPattern = "";
        model.searchHintText = "";
        model.inputAssistBarStyle = NO_ASSIST_BAR;
        // These repeat the field initializers, so create and a bare constructor give the same
        // values.
        model.inputWords = Arrays.asList("www.", ".com", ".cn", " . ", " / ");

        return model;
    }

    @Override
    public SearchBrowserModel to(String data) {
        SearchBrowserModel model =  new SearchBrowserModel();
        // Null or empty data returns the initializer defaults, the same values create gives.
        if (TextUtils.isEmpty(data)) {
            return model;
        }

        try {
            JSONObject json = new JSONObject(data);
            // The top-level "enable" switches the browser itself; each nested section reads its
            // own "enable".
            model.browserEnable = json.optBoolean("enable", false);

            JSONObject urlConfig = json.optJSONObject("url_direct_config");
            if (urlConfig != null) {
                model.directWebPageEnable = urlConfig.optBoolean("enable", false);
                JSONObject detectObj = urlConfig.optJSONObject("url_detect_params");
                if (detectObj != null) {
                    model.urlPattern = detectObj.optString("reg", "");
                    model.blackList = detectObj.optJSONArray("black_list");
                    model.whiteList = detectObj.optJSONArray("white_list");
                }
            }

            JSONObject hintObj = json.optJSONObject("search_hint_config");
            if (hintObj != null) {
                model.searchHintInputUrlEnable = hintObj.optBoolean("enable", false);
                // The Chinese fallback text applies only when the section exists without the key;
                // with no section, the empty initializer stays.
                model.searchHintText = hintObj.optString("search_hint_text", "搜索或输入网址");
            }

            JSONObject assistObj = json.optJSONObject("toolbar_config");
            if (assistObj != null) {
                model.inputAssistBarStyle = assistObj.optInt("style", NO_ASSIST_BAR);
                JSONArray wordsArray = assistObj.optJSONArray("titles");
                // An absent or empty titles array keeps the default five words.
                if (wordsArray != null && wordsArray.length() > 0) {
                    model.inputWords = new ArrayList<>();
                    for (int i = 0, len = wordsArray.length(); i < len; i++) {
                        // If getString throws on an entry, parsing ends with only the words read
                        // so far, and the later title bar and bottom bar sections keep their
                        // defaults.
                        String word = wordsArray.getString(i);
                        model.inputWords.add(word);
                    }
                }
            }

            JSONObject titlebarObj = json.optJSONObject("titlebar_config");
            if (titlebarObj != null) {
                model.titleBarChangeEnable = titlebarObj.optBoolean("enable", false);
                model.titleBarScrollHidden = titlebarObj.optBoolean("enable_scroll_hidden", false);
            }

            JSONObject bottombarObj = json.optJSONObject("bottombar_config");
            if (bottombarObj != null) {
                model.bottomBarChangeEnable = bottombarObj.optBoolean("enable", false);
            }
        } catch (Exception e) {
            TLog.e("SearchBrowserModel", "[to]", e);
        }

        return model;
    }

    @Override
    public String from(SearchBrowserModel object) {
        return null;
    }
}

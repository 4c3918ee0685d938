/*
 * Holds CSS and JS URL lists; getUrls returns a new list with the CSS URLs first, then the JS
 * ones, and needs both lists set.
 */
package com.bytedance.article.common.model.detail;

import java.util.ArrayList;
import java.util.List;

public class PreloadContent {
    public ArrayList<String> css;
    public ArrayList<String> js;

    public List<String> getUrls() {
        List<String> urls = new ArrayList<>();
        urls.addAll(this.css);
        urls.addAll(this.js);
        return urls;
    }
}

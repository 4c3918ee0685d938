package com.bytedance.article.common.model.detail;

import java.util.ArrayList;
import java.util.List;

public class PreloadContent {
    public ArrayList<String> css;
    public ArrayList<String> js;

    /**
     * Both lists must be non-null. The css URLs come first, then the js URLs.
     */
    public List<String> getUrls() {
        List<String> arrayList = new ArrayList<>();
        arrayList.addAll(this.css);
        arrayList.addAll(this.js);
        return arrayList;
    }
}

/*
 * Holds a text link's title, web title and web URL copied from a JSON object by extractFields; a
 * null object leaves them unchanged.
 */
package com.bytedance.article.common.model.detail;

import org.json.JSONObject;

public class DetailTextLink {
    public String mTitle;
    public String mWebUrl;
    public String mWebTitle;

    public void extractFields(JSONObject jsonOb) {
        if (jsonOb == null) {
            return;
        }
        mTitle = jsonOb.optString("title");
        mWebTitle = jsonOb.optString("web_title");
        mWebUrl = jsonOb.optString("web_url");
    }
}

/*
 * Pairs a search id with its query; the no-argument constructor sets both to empty strings rather
 * than null.
 */
package com.bytedance.article.common.model.detail;

public class SearchInfo {
    public String mQuery;
    public String mSearchId;

    public SearchInfo(String searchId, String query) {
        this.mSearchId = searchId;
        this.mQuery = query;
    }

    public SearchInfo() {
        this.mSearchId = "";
        this.mQuery = "";
    }
}

package com.bytedance.article.common.model;

import java.util.List;

/**
 * Report parameters for one feed item and the search started from it.
 */
public class SearchReportData {

    /**
     * feed 下发的rid
     */
    public String feedRid;

    /**
     * feed 下发的 category_name
     */
    public String categoryName;

    /**
     * 当前feed的通用字段group_id
     */
    public String groupId;

    /**
     * 用户搜索的关键词
     */
    public String query;

    /**
     * feed下发的 search_id
     */
    public String searchId;

    /**
     * feed下发的 search_source
     */
    public String searchSource;

    /**
     * 跳转搜索链接
     */
    public List<String> linkList;

    public SearchReportData() {
    }

    /**
     * The search fields and linkList stay null until set.
     */
    public SearchReportData(String feedRid, String categoryName, String groupId) {
        this.feedRid = feedRid;
        this.categoryName = categoryName;
        this.groupId = groupId;
    }

    /**
     * Shallow copy: linkList is the same list object, not a new one. A null argument throws.
     */
    public static SearchReportData copy(SearchReportData searchReportData) {
        SearchReportData result = new SearchReportData();
        result.feedRid = searchReportData.feedRid;
        result.categoryName = searchReportData.categoryName;
        result.groupId = searchReportData.groupId;
        result.query = searchReportData.query;
        result.searchId = searchReportData.searchId;
        result.searchSource = searchReportData.searchSource;
        result.linkList = searchReportData.linkList;
        return result;
    }

    @Override
    public String toString() {
        return "SearchReportData{" +
                "feedRid='" + feedRid + '\'' +
                ", categoryName='" + categoryName + '\'' +
                ", groupId=" + groupId +
                ", query=" + query +
                ", searchId='" + searchId + '\'' +
                ", searchSource='" + searchSource + '\'' +
                ", linkList=" + linkList +
                '}';
    }
}

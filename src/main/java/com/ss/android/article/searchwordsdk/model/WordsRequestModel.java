package com.ss.android.article.searchwordsdk.model;

import android.os.Build;
import android.text.TextUtils;

import com.ss.android.article.searchwordsdk.AppInfo;
import com.ss.android.article.searchwordsdk.SearchWordManager;
import com.ss.android.article.searchwordsdk.utils.GsonConverter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WordsRequestModel {

    /**
     * Params need be request server param
     */
    public String searchPosition;
    public String queryId;
    public String query;
    public String tabName;
    public String pd;
    public String categoryName;
    public String fromGroupId;
    public Map<String, Object> penetrateParams = new HashMap<>();
    public String searchId;
    public String businessId;
    /**
     * Sent as comma separated rsp_source
     */
    public List<String> rspSourceList = new ArrayList<>();
    public String wordsSource;
    public String tmaJssdkVersion;


    /**
     * Basic params
     *
     * @param searchPosition Search position
     * @param tabName        Tab name
     * @param categoryName   Search category name
     * @param fromGroupId    From group id
     * @param businessId     Business id
     */
    public WordsRequestModel(String searchPosition, String tabName, String categoryName, String fromGroupId, String businessId) {
        this.searchPosition = searchPosition;
        this.tabName = tabName;
        this.categoryName = categoryName;
        this.fromGroupId = fromGroupId;
        this.businessId = businessId;
    }

    /**
     * Extra params for WordsRequest request url
     *
     * @param searchPosition Search position
     * @param tabName        Tab name
     * @param pd             Pd
     * @param categoryName   Search category name
     * @param fromGroupId    From group id
     * @param businessId     Business id
     * @param queryId        QueryId for tracker
     * @param query          Query for tracker
     * @param searchId       SearchId for tracker
     */
    public WordsRequestModel(
            String searchPosition,
            String tabName,
            String pd,
            String categoryName,
            String fromGroupId,
            String businessId,
            String queryId,
            String query,
            String searchId) {
        this.searchPosition = searchPosition;
        this.tabName = tabName;
        this.pd = pd;
        this.categoryName = categoryName;
        this.fromGroupId = fromGroupId;
        this.businessId = businessId;
        this.queryId = queryId;
        this.query = query;
        this.searchId = searchId;
    }

    /**
     * Replaces the earlier list, so calling it with no arguments clears all sources. A null
     * element ends up as the text "null" in rsp_source.
     */
    public void setRspSource(String... rspSources) {
        rspSourceList.clear();
        for (String rspSource : rspSources) {
            rspSourceList.add(rspSource);
        }
    }

    public void addRspSource(String rspSource) {
        rspSourceList.add(rspSource);
    }

    public void setTmsJssdkVersion(String version) {
        tmaJssdkVersion = version;
    }

    /**
     * For request param penetrate_params
     *
     * @param key String key
     * @param val String val
     */
    public void addPenetrateParams(String key, String val) {
        // Only String values come in this way, but the field is public and accepts any Object,
        // which is later serialized to JSON for penetrate_params.
        penetrateParams.put(key, val);
    }

    public Map<String, String> toRequestMap() {
        Map<String, String> requestMap = new HashMap<>();
        // Fields left null are put as null values, whereas the optional keys below are omitted
        // when empty.
        requestMap.put("search_position", searchPosition);
        requestMap.put("tab_name", tabName);
        requestMap.put("pd", pd);

        requestMap.put("category_name", categoryName);
        //"0" means no group, so it is not sent.
        if (!TextUtils.isEmpty(fromGroupId) && !"0".equals(fromGroupId)) {
            requestMap.put("from_group_id", fromGroupId);
        }
        requestMap.put("business_id", businessId);
        requestMap.put("penetrate_params", GsonConverter.toJson(penetrateParams));
        requestMap.put("rsp_source", getRspSourceStr());
        // SearchWordManager must already hold a config with appInfo set, or building the map
        // fails.
        AppInfo appInfo = SearchWordManager.getInstance().getSearchWordConfig().appInfo;
        requestMap.put("iid", appInfo.installId);
        requestMap.put("device_id", appInfo.deviceId);
        requestMap.put("device_platform", "android");
        requestMap.put("app_name", appInfo.appName);
        requestMap.put("app_id", String.valueOf(appInfo.appId));
        requestMap.put("app_version", String.valueOf(appInfo.appVersion));
        requestMap.put("version_code", String.valueOf(appInfo.versionCode));
        requestMap.put("update_version_code", String.valueOf(appInfo.updateVersionCode));
        requestMap.put("os_version", Build.VERSION.RELEASE);

        if (!TextUtils.isEmpty(tmaJssdkVersion)) {
            requestMap.put("tma_jssdk_version", tmaJssdkVersion);
        }

        if (!TextUtils.isEmpty(query)) {
            requestMap.put("query", query);
        }
        if (!TextUtils.isEmpty(queryId)) {
            requestMap.put("query_id", queryId);
        }

        return requestMap;

    }

    /**
     * Get rsp_source params value with StringBuilder
     *
     * @return Comma separated rsp sources
     */
    private String getRspSourceStr() {
        // The trailing comma is dropped: ["a", "b"] gives "a,b", and an empty list gives "".
        StringBuilder reqSourceSb = new StringBuilder();
        for (String rspSource : rspSourceList) {
            reqSourceSb.append(rspSource).append(",");
        }
        if (reqSourceSb.length() != 0) {
            reqSourceSb.deleteCharAt(reqSourceSb.length() - 1);
        }
        return reqSourceSb.toString();
    }
}

/*
 * Holds search and navigation context for an ad detail page and merges it into an ad_extra_data
 * JSON object. toJsonObj turns the non-empty fields into named keys. The appendToAdExtraData
 * overloads copy those keys into the caller's object, creating one when none is given.
 */
package com.ss.android.ad.model.event;

import android.text.TextUtils;

import com.bytedance.common.utility.JsonUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class DetailAdExtModel {

    private String mEnterFrom;
    private String mQuery;
    private String mSearchId;
    private String mSearchSource;
    private String mRid;
    private String mFromGroupId;

    public DetailAdExtModel(String enterFrom, String query, String searchId, String searchSource,
                            String rid, String fromGroupId) {
        mEnterFrom = enterFrom;
        mQuery = query;
        mSearchId = searchId;
        mSearchSource = searchSource;
        mRid = rid;
        mFromGroupId = fromGroupId;
    }

    public String getEnterFrom() {
        return mEnterFrom;
    }

    public void setEnterFrom(String enterFrom) {
        mEnterFrom = enterFrom;
    }

    public String getQuery() {
        return mQuery;
    }

    public void setQuery(String query) {
        mQuery = query;
    }

    public String getSearchId() {
        return mSearchId;
    }

    public void setSearchId(String searchId) {
        mSearchId = searchId;
    }

    public String getSearchSource() {
        return mSearchSource;
    }

    public void setSearchSource(String searchSource) {
        mSearchSource = searchSource;
    }

    public String getRid() {
        return mRid;
    }

    public void setRid(String rid) {
        mRid = rid;
    }

    public String getFromGroupId() {
        return mFromGroupId;
    }

    public void setFromGroupId(String fromGroupId) {
        mFromGroupId = fromGroupId;
    }

    /**
     * Null or empty fields are left out, so a model with enterFrom "search" and every other field
     * empty yields {"enter_from":"search"}. With all fields empty the result is an empty object,
     * never null.
     */
    public JSONObject toJsonObj() {
        JSONObject obj = new JSONObject();
        try {
            if (!TextUtils.isEmpty(mEnterFrom)) {
                obj.put("enter_from", mEnterFrom);
            }
            if (!TextUtils.isEmpty(mQuery)) {
                obj.put("query", mQuery);
            }
            if (!TextUtils.isEmpty(mSearchId)) {
                obj.put("search_id", mSearchId);
            }
            if (!TextUtils.isEmpty(mSearchSource)) {
                obj.put("search_source", mSearchSource);
            }
            if (!TextUtils.isEmpty(mRid)) {
                obj.put("rid", mRid);
            }
            if (!TextUtils.isEmpty(mFromGroupId)) {
                obj.put("from_group_id", mFromGroupId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return obj;
    }

    /**
     * A null model returns adExtraData unchanged, which may itself be null.
     */
    public static JSONObject appendToAdExtraData(DetailAdExtModel detailAdExtModel, JSONObject adExtraData) {
        if (detailAdExtModel != null) {
            adExtraData = appendToAdExtraData(detailAdExtModel.toJsonObj(), adExtraData);
        }
        return adExtraData;
    }

    /**
     * Mutates and returns the given adExtraData when it is non-null. When it is null and there is
     * data to add, a new object is returned, so callers must use the return value. Values are read
     * via optString, so non-string values arrive as strings. Null or empty input returns
     * adExtraData as it was passed.
     */
    public static JSONObject appendToAdExtraData(JSONObject detailAdExtData, JSONObject adExtraData) {
        if (detailAdExtData != null && detailAdExtData.length() > 0) {
            if (adExtraData == null) {
                adExtraData = new JSONObject();
            }

            try {
                // Any Throwable during the copy is swallowed, leaving the keys written so far in
                // place.
                Iterator<String> iterator = detailAdExtData.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    JsonUtils.optPut(adExtraData, key, detailAdExtData.optString(key));
                }
            } catch (Throwable e) {

            }
        }
        return adExtraData;
    }
}

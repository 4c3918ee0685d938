/*
 * Holds the first-page data of a canvas ad: extractFields reads it from a JSON object and toJson
 * writes the same keys back, so toJson output can be fed to extractFields again. The
 * has_create_data flag travels as the integer 1 for true and 0 for false.
 */
package com.ss.android.ad.preload.model;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PreloadCanvas {
    private Set<String> mFirstPageResources;
    private String mRootColor;
    private String mLayoutData;
    private boolean mHasCreateData;

    public void extractFields(JSONObject ad) {
        if (ad == null) {
            return;
        }

        // When first_page_resource is absent the set keeps its earlier value, null on a fresh
        // object, and toJson then omits the key; the HashSet drops duplicate entries and does not
        // keep array order.
        JSONArray jsonArray = ad.optJSONArray("first_page_resource");
        if (jsonArray != null) {
            mFirstPageResources = new HashSet<>();
            for (int i = 0; i < jsonArray.length(); ++i) {
                mFirstPageResources.add(jsonArray.optString(i));
            }
        }

        mLayoutData = ad.optString("layout_data");
        mRootColor = ad.optString("root_color");
        // Any value other than 1 gives false, including a missing key, which reads as 0.
        mHasCreateData = ad.optInt("has_create_data") == 1;
    }

    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            if (mFirstPageResources != null) {
                JSONArray jsonArray = new JSONArray();
                for (String resource : mFirstPageResources) {
                    jsonArray.put(resource);
                }
                jsonObject.put("first_page_resource", jsonArray);
            }

            jsonObject.put("layout_data", mLayoutData);
            jsonObject.put("root_color", mRootColor);
            jsonObject.put("has_create_data", mHasCreateData ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    public String getRootColor() {
        return mRootColor;
    }

    public boolean hasCreateData() {
        return mHasCreateData;
    }

    public String getLayoutData() {
        return mLayoutData;
    }

    public Set<String> getFirstPageResources() {
        return mFirstPageResources;
    }
}

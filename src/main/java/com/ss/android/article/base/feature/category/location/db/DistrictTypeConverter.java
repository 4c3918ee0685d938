/*
 * Converts between a JSON array string and a list of District objects, for storing districts as
 * one text value. convert parses and filters entries; revert joins each District's toString output
 * into a bracketed, comma-separated string.
 */
package com.ss.android.article.base.feature.category.location.db;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bytedance.article.common.monitor.TLog;
import com.bytedance.common.utility.collection.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DistrictTypeConverter {

    private static final String TAG = "DistrictTypeConverter";

    @Nullable
    public static List<District> convert(String jsonList) {

        JSONArray jsonArray;
        try {
            jsonArray = new JSONArray(jsonList);
        } catch (JSONException ex) {
            TLog.d(TAG, ex.getMessage());
            // Text that is not a JSON array gives null, not an empty list; this includes the ""
            // that revert returns for an empty list.
            return null;
        }

        List<District> districtList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                String name = jsonObject.optString("name");
                // optString gives "" when name is absent, so nameless entries are dropped; an
                // absent code likewise becomes "".
                if (TextUtils.isEmpty(name)) {
                    continue;
                }

                String code = jsonObject.optString("code");
                districtList.add(new District(name, code));
            } catch (JSONException e) {
                // An element that is not a JSON object is logged and skipped, and the rest of the
                // array is still converted.
                TLog.w(TAG, e.getMessage());
            }
        }

        return districtList;
    }

    @NonNull
    public static String revert(List<District> objects) {

        if (CollectionUtils.isEmpty(objects)) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        builder.append("[");
        for (District district : objects) {
            builder.append(district.toString());
            builder.append(",");
        }
        // Removes the comma after the last element; two districts a and b give "[a,b]", where a
        // and b are their toString outputs.
        builder.deleteCharAt(builder.length() - 1);
        builder.append("]");

        return builder.toString();
    }
}
